/*
 * Reuses LoginActivity's form and login flow, and swaps in its own text watchers, back and skip
 * listeners and response handler. loggingIn blocks a second request: sendLogin sets it before
 * posting, and login returns early while it is set. It can be cleared only through setLoggingIn,
 * which is static and package-private so other classes in this package can reset it.
 */
package com.drameto.mobile.ui.login;

import android.view.KeyEvent;
import android.view.View;

import com.drameto.mobile.R;
import com.ralnolio.api.AppHelper;

/**
 * 重新登录页（退出登录后、或提示再次登录时打开）。与 LoginActivity 相同，另有返回按钮；
 * 一次只发一个登录请求。
 */
public class LoginActivity2 extends LoginActivity {

	/** 登录请求未返回时为 true */
	private boolean loggingIn = false;

	static void setLoggingIn(LoginActivity2 activity, boolean loggingIn) {
		activity.loggingIn = loggingIn;
	}

	@Override
	public void initViews() {
		// The back button is shown here because the shared layout is otherwise set up by
		// LoginActivity.initViews, which runs next.
		findViewById(R.id.login_back).setVisibility(View.VISIBLE);
		super.initViews();
	}

	@Override
	protected void watchInput() {
		usernameInput.addTextChangedListener(new Login2InputWatcher(this));
		usernameInput.addTextChangedListener(new Login2AvatarWatcher(this));
		findViewById(R.id.login_back).setOnClickListener(new Login2BackListener(this));
		findViewById(R.id.login_skip).setOnClickListener(new Login2SkipClickListener(this));
	}

	@Override
	protected void login() {
		// The check comes before super.login, so a repeated tap while a request is pending shows
		// no toast, no validation and no second loading dialog.
		if (loggingIn) {
			return;
		}
		super.login();
	}

	/** 结果由 Login2ResponseHandler 处理 */
	@Override
	protected void sendLogin(String name, String pwd) {
		setLoggingIn(this, true);
		AppHelper.postRequest("/user/index/login", LoginParams.build(this, name, pwd),
				new Login2ResponseHandler(this, name, pwd));
	}

	/** 返回键只关闭本页（登录页的连按两次退出不用于此页） */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
