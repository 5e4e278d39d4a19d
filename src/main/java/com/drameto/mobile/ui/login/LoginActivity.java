/*
 * Shows the login form and prefills the username. On submit it validates both fields, hides the
 * keyboard, shows a loading dialog and posts the credentials. LoginResponseHandler then takes over
 * with the name and password. watchInput, login and sendLogin are protected hooks that
 * LoginActivity2 overrides with its own watchers and handler and with a guard against repeat
 * requests. initViews reads the views and the username found in initVariables, so it must run
 * after it.
 */
package com.drameto.mobile.ui.login;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.drameto.mobile.R;
import com.drameto.mobile.UILApplication;
import com.drameto.mobile.config.ImageOptions;
import com.drameto.mobile.ui.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnolio.api.AppHelper;

/**
 * 登录页。用户名默认为注册后带来的 extra "username"，否则为上次登录保存的用户名。
 */
public class LoginActivity extends BaseActivity {

	/** 记住的用户名，输入与它相同时显示保存的头像 */
	String username = "";
	ImageView avatarView;
	EditText usernameInput;
	View clearButton;
	private EditText passwordInput;

	/**
	 * The handler is package-private and receives this activity, so classes in this package can
	 * post to it and reach the activity.
	 */
	Handler handler = new LoginActivityHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.login_main);
	}

	@Override
	protected final void initVariables() {
		String extra = getIntent().getStringExtra("username");
		String saved = UILApplication.getInstance().getPreference("username");
		// The registration extra takes precedence over a saved name. An empty extra falls through
		// to the preference, and with neither value username stays "".
		if (AppHelper.isNotEmptyString(extra)) {
			username = extra;
		} else if (saved != null) {
			username = saved;
		}
		avatarView = (ImageView) findViewById(R.id.iv_head);
		usernameInput = (EditText) findViewById(R.id.login_username);
		passwordInput = (EditText) findViewById(R.id.login_pwd);
		clearButton = findViewById(R.id.iv_clear);
	}

	@Override
	public void initViews() {
		usernameInput.setText(username);
		// username is never null here, because it starts as "" and is only replaced by a non-empty
		// extra or a non-null saved value. So length() is always valid, and the cursor lands after
		// the text.
		usernameInput.setSelection(username.length());
		if (username.length() > 0) {
			clearButton.setVisibility(View.VISIBLE);
			// The saved photo is loaded only when a username is prefilled. With an empty name,
			// avatarView keeps its layout image.
			ImageLoader.getInstance().displayImage(UILApplication.getInstance().getPreference("photo"), avatarView,
					ImageOptions.avatarOptions);
		} else {
			clearButton.setVisibility(View.GONE);
		}
	}

	@Override
	protected final void initListeners() {
		watchInput();
		clearButton.setOnClickListener(this);
		findViewById(R.id.login_login).setOnClickListener(this);
		findViewById(R.id.login_signin).setOnClickListener(this);
		findViewById(R.id.login_forgot).setOnClickListener(this);
	}

	/** 用户名输入的监听和跳过按钮 */
	protected void watchInput() {
		usernameInput.addTextChangedListener(new LoginInputWatcher(this));
		usernameInput.addTextChangedListener(new LoginAvatarWatcher(this));
		findViewById(R.id.login_skip).setOnClickListener(new LoginSkipClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_clear:
			// setText fires the text watchers added in watchInput, just as typing does.
			usernameInput.setText("");
			break;
		case R.id.login_login:
			login();
			break;
		case R.id.login_signin:
			// 注册页返回时重新打开登录页（BackToLoginListener）
			openActivity(RegisterActivity2.class);
			finish();
			break;
		case R.id.login_forgot:
			openActivity(ForgetPwdActivity.class);
			break;
		default:
			break;
		}
	}

	/**
	 * 用户名和密码都不能为空，请求 /user/index/login（sendLogin）
	 */
	protected void login() {
		String name = getViewText(usernameInput);
		String pwd = getViewText(passwordInput);
		if (!isNotEmptyString(name)) {
			showToast("请输入用户名");
			return;
		}
		if (!isNotEmptyString(pwd)) {
			showToast("请输入密码");
			return;
		}
		// The keyboard belongs to the window, so the password field's token hides it whichever
		// field has focus.
		AppHelper.hideKeyboard(this, passwordInput.getWindowToken());
		showLoadingDialog("正在登录");
		sendLogin(name, pwd);
	}

	/** 结果由 LoginResponseHandler 处理 */
	protected void sendLogin(String name, String pwd) {
		AppHelper.postRequest("/user/index/login", LoginParams.build(this, name, pwd),
				new LoginResponseHandler(this, name, pwd));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true stops the default back handling, so exitOnDoubleBack alone decides
		// whether the app exits.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitOnDoubleBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
