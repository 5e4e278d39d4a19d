/*
 * First sign-up step: the user enters a phone number, asks for an SMS code and submits it for
 * checking. While timer is non-null a resend countdown is running, and a tap on send-code does
 * nothing. CountdownTask decrements countdown each second on the Timer thread, and
 * CountdownHandler refreshes the button on the main thread. goToRegister stops the countdown and
 * opens RegisterActivity with the phone number. cancelCountdown also runs in onDestroy, so the
 * Timer thread does not outlive the page.
 */
package com.drameto.mobile.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.drameto.mobile.R;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.holder.ActionBarHolder;
import com.drameto.mobile.utils.LogUtil;
import com.ralnolio.api.AppHelper;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册第一步：手机号和短信验证码。验证通过后进入 RegisterActivity 填写账号。
 */
public class RegisterActivity2 extends BaseActivity {

	EditText phoneInput;
	EditText codeInput;
	View clearButton;
	View buttonsLayout;
	TextView sendCodeButton;
	/** 重发验证码的倒计时（秒），到 0 时由 CountdownHandler 复位为 90 */
	int countdown = 90;
	/** 倒计时进行中时不为 null */
	Timer timer;
	/**
	 * The task is kept beside timer so both can be cancelled and nulled together. The two are
	 * always cleared as a pair.
	 */
	TimerTask timerTask;
	/** 打开方通过 extra "type" 传入的用途 */
	int type;
	/**
	 * The handler is created while the activity is constructed on the main thread, so messages
	 * sent from the Timer thread are handled there.
	 */
	Handler handler = new CountdownHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.register_main2);

		ActionBarHolder titleBar = new ActionBarHolder(findViewById(R.id.action_bar));
		titleBar.applyButtonState("登录", R.drawable.symbol_arrow, null, "注册");
		titleBar.leftButton.setOnClickListener(new BackToLoginListener(this));
	}

	@Override
	protected final void initVariables() {
		// A missing extra gives 0.
		type = getIntent().getIntExtra("type", 0);
		phoneInput = (EditText) findViewById(R.id.et_mobile);
		clearButton = findViewById(R.id.iv_deletephone);
		codeInput = (EditText) findViewById(R.id.et_code);
		sendCodeButton = (TextView) findViewById(R.id.tv_sendcode);
		buttonsLayout = findViewById(R.id.register_buttons);
	}

	@Override
	public final void initViews() {
		// INVISIBLE keeps the button's space, unlike GONE, so the phone field does not shift when
		// the clear button appears.
		clearButton.setVisibility(View.INVISIBLE);
	}

	@Override
	protected final void initListeners() {
		phoneInput.addTextChangedListener(new ClearButtonWatcher(this));
		clearButton.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
		findViewById(R.id.btn_next).setOnClickListener(new RegisterSubmitListener(this));
		findViewById(R.id.register_to_login).setOnClickListener(new BackToLoginListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_deletephone:
			phoneInput.setText("");
			break;
		case R.id.tv_sendcode:
			// The keyboard is hidden even when the tap is ignored because a countdown is running.
			AppHelper.hideKeyboard(this, phoneInput.getWindowToken());
			// 倒计时中不重发
			if (timer == null) {
				// trim drops surrounding spaces, so the validated number and the one sent are the
				// same string.
				String phone = phoneInput.getText().toString().trim();
				if (AppHelper.isBlank(phone)) {
					AppHelper.showToast("请输入手机号");
				} else if (!AppHelper.isMobileNumber(phone)) {
					AppHelper.showToast("手机号不合法");
				} else {
					sendCode(phone);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 发送短信验证码，结果由 SendCodeResponseHandler 处理（成功后开始倒计时）
	 */
	private void sendCode(String phone) {
		showLoadingData();
		RequestParams params = new RequestParams();
		params.put("username", phone);
		params.put("mtel", phone);
		LogUtil.e("RegisterActivity2", "params############" + params);
		AppHelper.postRequest("/user/index/sendsms", params, new SendCodeResponseHandler(this));
	}

	/**
	 * 校验手机号和短信验证码，结果由 VerifyCodeResponseHandler 按 type 处理
	 */
	void requestCheckCode(String phone, String code, int type) {
		showLoadingData();
		RequestParams params = new RequestParams();
		params.put("mtel", phone);
		params.put("smscode", code);
		// type is sent as a string form field, and VerifyCodeResponseHandler also gets it to
		// choose what to do with the result.
		params.put("type", String.valueOf(type));
		LogUtil.e("RegisterActivity2", "params############" + params);
		AppHelper.postRequest("/user/index/checkcode", params, new VerifyCodeResponseHandler(this, type));
	}

	/**
	 * 停止倒计时，带着手机号进入注册第二步
	 */
	void goToRegister(String phone) {
		dismissLoadingDialog();
		cancelCountdown();
		Intent intent = new Intent(this, RegisterActivity.class);
		// RegisterActivity reads only the "value" extra, so this page passes the phone number
		// there.
		intent.putExtra("type", "1");
		intent.putExtra("value", phone);
		startActivity(intent);
		finish();
	}

	/**
	 * Does nothing when no countdown is running, so goToRegister and onDestroy can both call it in
	 * either order.
	 */
	private void cancelCountdown() {
		if (timer != null) {
			timer.cancel();
			timerTask.cancel();
			timer = null;
			timerTask = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 返回键与标题栏左按钮相同：回到登录页
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			openActivity(LoginActivity.class);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Stopping the timer before super.onDestroy keeps CountdownTask from posting to a
		// destroyed page.
		cancelCountdown();
		super.onDestroy();
	}
}
