package com.drameto.mobile.ui.login;

import android.os.Bundle;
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
 * 重新登录页（退出登录后、或提示再次登录时打开）。与 LoginActivity 相同，另有返回按钮；
 * 一次只发一个登录请求。
 */
public class LoginActivity2 extends BaseActivity {

	/** 记住的用户名，输入与它相同时显示保存的头像 */
	String username = "";
	ImageView avatarView;
	EditText usernameInput;
	View clearButton;
	private EditText passwordInput;
	/** 登录请求未返回时为 true */
	private boolean loggingIn = false;

	static void setLoggingIn(LoginActivity2 activity, boolean loggingIn) {
		activity.loggingIn = loggingIn;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.login_main);
	}

	@Override
	protected final void initVariables() {
		String saved = UILApplication.getInstance().getPreference("username");
		if (saved != null) {
			username = saved;
		}
		avatarView = (ImageView) findViewById(R.id.iv_head);
		usernameInput = (EditText) findViewById(R.id.login_username);
		passwordInput = (EditText) findViewById(R.id.login_pwd);
		clearButton = findViewById(R.id.iv_clear);
	}

	@Override
	public final void initViews() {
		findViewById(R.id.login_back).setVisibility(View.VISIBLE);
		usernameInput.setText(username);
		usernameInput.setSelection(username.length());
		if (username.length() > 0) {
			clearButton.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(UILApplication.getInstance().getPreference("photo"), avatarView,
					ImageOptions.avatarOptions);
		} else {
			clearButton.setVisibility(View.GONE);
		}
	}

	@Override
	protected final void initListeners() {
		usernameInput.addTextChangedListener(new Login2InputWatcher(this));
		usernameInput.addTextChangedListener(new Login2AvatarWatcher(this));
		clearButton.setOnClickListener(this);
		findViewById(R.id.login_login).setOnClickListener(this);
		findViewById(R.id.login_signin).setOnClickListener(this);
		findViewById(R.id.login_forgot).setOnClickListener(this);
		findViewById(R.id.login_back).setOnClickListener(new Login2BackListener(this));
		findViewById(R.id.login_skip).setOnClickListener(new Login2SkipClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_clear:
			usernameInput.setText("");
			break;
		case R.id.login_login:
			login();
			break;
		case R.id.login_signin:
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
	 * 用户名和密码都不能为空，请求 /user/index/login，结果由 Login2ResponseHandler 处理
	 */
	private void login() {
		if (loggingIn) {
			return;
		}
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
		AppHelper.hideKeyboard(this, passwordInput.getWindowToken());
		setLoggingIn(this, true);
		showLoadingDialog("正在登录");
		AppHelper.postRequest("/user/index/login", LoginParams.build(this, name, pwd),
				new Login2ResponseHandler(this, name, pwd));
	}
}
