/*
 * Edits the personal note (sign) of the User passed in the "value" extra and saves it. The right
 * button trims the text and stores it in user.sign. It then posts the whole profile to
 * edituserinfo with SignUpdateHandler, or only shows a toast when the text is empty. signInput and
 * counter are assigned only in initVariables, so that method must have run before onCreate fills
 * the input.
 */
package com.drameto.mobile.ui.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnolio.api.AppHelper;
import com.loopj.android.http.RequestParams;
import com.drameto.mobile.R;
import com.drameto.mobile.bean.User;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.holder.ActionBarHolder;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.ViewUtil;

/**
 * 个性签名修改
 * 
 * @function:个性签名修改
 */
public class PersonalSignActivity extends BaseActivity {
	private EditText signInput;
	private TextView counter;
	User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_personal_sign);
		user = (User) getIntent().getSerializableExtra("value");
		// A stored sign is shown with the cursor placed at its end. Otherwise both the text and
		// the hint are cleared.
		if (AppHelper.isNotEmptyString(user.sign)) {
			signInput.setText(user.sign);
			signInput.setSelection(signInput.length());
		} else {
			signInput.setText("");
			signInput.setHint("");
		}
		ActionBarHolder abar = new ActionBarHolder(findViewById(R.id.action_bar));
		abar.applyButtonState("详细资料", R.drawable.btn_btnback_selector,
				R.drawable.btn_btnserve_user_true_selector, "个人说明");
		abar.leftButton.setOnClickListener(this);
		abar.rightButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_right: {
			String exact = signInput.getText().toString().trim();
			// The previous sign is kept in the input's tag before user.sign is overwritten. This
			// happens even when the new text is empty and nothing is sent.
			signInput.setTag(user.sign);
			user.sign = exact;
			AppHelper.hideKeyboard(this, signInput.getWindowToken());
			if (AppHelper.isNotEmptyString(exact)) {
				showLoadingData();
				// Every profile field goes from user, so this request saves the whole profile with
				// only sign changed here.
				RequestParams params = new RequestParams();
				params.put("photo", user.photo);
				params.put("name", user.name);
				params.put("mtel", user.mtel);
				params.put("sex", user.sex + "");
				params.put("born", user.birthyear + "-" + user.birthday);
				params.put("area", user.area);
				params.put("salon", user.salon);
				params.put("position", user.position);
				params.put("seniority", user.seniority + "");
				params.put("zhiyetechang", user.zhiyetechang);
				params.put("sign", user.sign + "");
				params.put("born", user.birthyear + "-" + user.birthday);
				params.put("calendar", user.calendar + "");
				LogUtil.e("PersonDetailsActivity", "params############" + params);
				AppHelper.postRequest("/user/userv4/edituserinfo", params, new SignUpdateHandler(this));
			} else {
				showToast("请编辑您的个人说明");
			}
		}
			break;
		case R.id.btn_left: {
			AppHelper.hideKeyboard(this, signInput.getWindowToken());
			finish();
		}
			break;
		case R.id.reset_sgin: {
			signInput.setText("");
		}
			break;
		}
	}

	@Override
	protected final void initListeners() {
	}

	@Override
	public final void initVariables() {
		signInput = (EditText) findViewById(R.id.personal_signature_input);
		counter = (TextView) findViewById(R.id.reset_sgin);
	}

	@Override
	public final void initViews() {
		// counter is the reset_sgin view. It is passed to ViewUtil.textChanged with 30, and
		// clicking it empties the input.
		ViewUtil.textChanged(signInput, 30, counter, null);
		counter.setOnClickListener(this);
	}
}
