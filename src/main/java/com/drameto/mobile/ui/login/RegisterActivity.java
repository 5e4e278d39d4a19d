/*
 * Second sign-up step. It shows the phone number passed on by RegisterActivity2 and lets the user
 * set a password. On save it requires a non-empty password that matches the repeated entry. It
 * then posts the phone number as both username and mtel, together with pwd.
 * RegisterResponseHandler receives the result along with the username. The title bar's left button
 * finishes the page through ActivityFinishListener.
 */
package com.drameto.mobile.ui.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.drameto.mobile.R;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.holder.ActionBarHolder;
import com.drameto.mobile.utils.LogUtil;
import com.ralnolio.api.AppHelper;

/**
 * 注册第二步：用上一步验证过的手机号（extra "value"）作为用户名设置密码。
 */
public class RegisterActivity extends BaseActivity {

	/** 用户名，即验证过的手机号 */
	private String username = "";
	private TextView phoneText;
	private EditText passwordInput;
	private EditText passwordAgainInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.register_main);

		// The title bar is set up in onCreate rather than in the initVariables, initViews and
		// initListeners hooks.
		ActionBarHolder titleBar = new ActionBarHolder(findViewById(R.id.action_bar));
		titleBar.applyButtonState("返回", R.drawable.symbol_arrow, null, "设置密码");
		titleBar.leftButton.setOnClickListener(new ActivityFinishListener(this));
	}

	@Override
	protected final void initVariables() {
		String value = getIntent().getStringExtra("value");
		// A missing extra leaves username as "". register does not check it, so in that case an
		// empty name and mtel are posted.
		if (value != null) {
			username = value;
		}
		phoneText = (TextView) findViewById(R.id.tv_phone_number);
		passwordInput = (EditText) findViewById(R.id.et_pwd);
		passwordAgainInput = (EditText) findViewById(R.id.et_pwd_again);
	}

	@Override
	public final void initViews() {
		phoneText.setText(username);
	}

	@Override
	protected final void initListeners() {
		findViewById(R.id.btn_save).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_save) {
			register();
		}
	}

	/**
	 * 密码不能为空且两次输入相同，请求 /user/index/register，结果由 RegisterResponseHandler 处理
	 */
	private void register() {
		String pwd = getViewText(passwordInput);
		String pwdAgain = getViewText(passwordAgainInput);
		if (!isNotEmptyString(pwd)) {
			showToast("请输入密码");
			return;
		}
		// pwd is known to be non-empty here, so equals is called on a real string. A null or
		// different repeat entry fails the check.
		if (!pwd.equals(pwdAgain)) {
			showToast("两次输入的密码不一致");
			return;
		}
		// The keyboard is hidden only after both checks pass, so a toast for a bad password leaves
		// it open for correction.
		AppHelper.hideKeyboard(this, passwordAgainInput.getWindowToken());
		showLoadingDialog("正在注册");
		RequestParams params = new RequestParams();
		params.put("username", username);
		params.put("pwd", pwd);
		params.put("mtel", username);
		LogUtil.e("RegitsterActivity", "username############" + username);
		AppHelper.postRequest("/user/index/register", params, new RegisterResponseHandler(this, username));
	}
}
