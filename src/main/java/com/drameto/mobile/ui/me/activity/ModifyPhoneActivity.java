/*
 * Screen for changing the account's phone number in two stages. In the password stage
 * SubmitClickListener checks the password locally and then reveals the new-number stage. There the
 * user requests an SMS code through sendVerifyCode; SendSmsResponseHandler answers it and starts
 * the one-second CountdownTask. The code is then submitted through bindPhone, and
 * BindMobileResponseHandler either returns the number to the first-login flow (type 101) or stores
 * it in user and calls saveUserInfo. The helper classes read and write this activity's
 * package-private fields directly.
 */
package com.drameto.mobile.ui.me.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnolio.api.AppHelper;
import com.loopj.android.http.RequestParams;
import com.drameto.mobile.R;
import com.drameto.mobile.bean.User;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.holder.ActionBarHolder;
import com.drameto.mobile.utils.LogUtil;

import java.util.Timer;

/**
 * 修改手机号
 * 
 */
public class ModifyPhoneActivity extends BaseActivity {
	EditText codeInput;
	ImageView clearButton;
	LinearLayout phoneLayout;
	TextView sendCodeButton;
	EditText phoneInput;
	EditText passwordInput;
	RelativeLayout passwordLayout;
	/**
	 * Set only while a countdown runs. onClick ignores send taps until BindMobileResponseHandler
	 * cancels and nulls both this and countdownTask.
	 */
	Timer countdownTimer;
	CountdownTask countdownTask;
	/**
	 * Replaced in onCreate by the caller's "type" extra; 101 selects the first-login result path.
	 */
	Integer type = -1;
	Handler handler = new CountdownHandler(this);
	/**
	 * Starts at 120 and is lowered once a second by CountdownTask.
	 */
	int countdown = 120;
	/**
	 * Profile passed in by the caller; only mtel is changed before saveUserInfo posts every field.
	 */
	User user;

	/**
	 * 绑定手机号，type 为 1 时校验当前手机号，为 2 时绑定新手机号
	 */
	void bindPhone(String phone, String smsCode, int type) {
		// Checking the old number (type 1) and binding a new one (type 2) post to the same
		// endpoint; only the handler's branch differs.
		showLoadingData();
		RequestParams params = new RequestParams();
		params.put("mtel", phone);
		params.put("smscode", smsCode);
		AppHelper.postRequest("/user/index/bindmtel", params,
				new BindMobileResponseHandler(this, type));
	}

	private void sendVerifyCode(String phone) {
		showLoadingData();
		RequestParams params = new RequestParams();
		// The request always names the logged-in user, whichever number the code is sent to.
		params.put("username", AppConfig.currentUser.username);
		params.put("mtel", phone);
		AppHelper.postRequest("/user/index/sendsms", params,
				new SendSmsResponseHandler(this));
	}

	/**
	 * 保存用户信息
	 */
	protected final void saveUserInfo() {
		RequestParams params = new RequestParams();
		params.put("photo", user.photo);
		params.put("name", user.name);
		params.put("mtel", user.mtel);
		params.put("sex", user.sex + "");
		// born joins year and day with a dash, so birthyear 1990 and birthday "0512" give
		// "1990-0512".
		params.put("born", new StringBuilder(String.valueOf(user.birthyear))
				.append("-").append(user.birthday).toString());
		params.put("area", user.area);
		params.put("salon", user.salon);
		params.put("position", user.position);
		params.put("seniority", user.seniority + "");
		params.put("zhiyetechang", user.zhiyetechang);
		params.put("sign", user.sign + "");
		params.put("born", new StringBuilder(String.valueOf(user.birthyear))
				.append("-").append(user.birthday).toString());
		params.put("calendar", new StringBuilder(String.valueOf(user.calendar))
		.toString());
		LogUtil.e("PersonDetailsActivity", "params############" + params);
		AppHelper.postRequest("/user/userv4/edituserinfo", params,
				new EditUserInfoResponseHandler(this));
	}

	// 初始化View
	@Override
	protected final void initVariables() {
		codeInput = (EditText) this.findViewById(R.id.editText_modify_phone_2);
		clearButton = (ImageView) this.findViewById(R.id.imageView_clear);
		phoneLayout = (LinearLayout) this.findViewById(R.id.phone_input_layout);
		sendCodeButton = (TextView) this
				.findViewById(R.id.textView_send_code_modify_phone);
		phoneInput = (EditText) this.findViewById(R.id.editText_modify_phone_1);
		passwordInput = ((EditText) this
				.findViewById(R.id.editText_modify_phone_password));
		passwordLayout = ((RelativeLayout) this
				.findViewById(R.id.item_layout_edit_phone));
		// Hidden at start so the screen opens on the password stage; initViews repeats this and
		// shows the password layout.
		phoneLayout.setVisibility(View.GONE);
	}

	@Override
	public final void initListeners() {
		sendCodeButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		phoneInput.addTextChangedListener(new ClearButtonWatcher(this));
	}

	@Override
	public final void initViews() {
		phoneLayout.setVisibility(View.GONE);
		passwordLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.textView_send_code_modify_phone:
			AppHelper.hideKeyboard(this, phoneInput.getWindowToken());// 软键盘
			// While a countdown runs both fields are set, so a tap does nothing beyond hiding the
			// keyboard.
			if (countdownTimer == null || countdownTask == null) {
				// In the password stage the code goes to the current number. Otherwise the typed
				// number must be non-blank and pass isMobileNumber.
				if (passwordLayout.isShown()) {
					sendVerifyCode(AppConfig.currentUser.mtel);
				} else {
					String phone = phoneInput.getText().toString().trim();
					if (AppHelper.isBlank(phone)) {
						AppHelper.showToast("请输入新手机号");
					} else if (!AppHelper.isMobileNumber(phone)) {
						AppHelper.showToast("手机号不合法");
					} else {
						sendVerifyCode(phone);
					}
				}
			}
			break;

		case R.id.imageView_clear:
			// Emptying the field fires ClearButtonWatcher, which hides this button again.
			phoneInput.setText("");
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_modify_phone);

		ActionBarHolder actionBarHolder = new ActionBarHolder(
				findViewById(R.id.actionbar));
		actionBarHolder.applyButtonState("详细资料", R.drawable.selector_arrow_left,
				R.drawable.button_selector_no_xy, "修改手机号");
		actionBarHolder.leftButton.setOnClickListener(new CancelClickListener(
				this));
		actionBarHolder.rightButton
				.setOnClickListener(new SubmitClickListener(this));

		// Replaces the -1 default with the caller's extra, which is null when the caller passes
		// none.
		type = ((Integer) getIntent().getSerializableExtra("type"));
		user = ((User) getIntent().getSerializableExtra("value"));
		// Starts hidden; ClearButtonWatcher shows it once the phone field has text.
		clearButton.setVisibility(View.INVISIBLE);
	}
}
