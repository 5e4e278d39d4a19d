/*
 * Shows the splash for a reminder launch. onCreate posts a RemindFlashTask to run DELAY ms later,
 * and navigateWhenReady then picks between an automatic re-login and the login page. The extra
 * "type", read in initVariables, is what RemindFlashHandler later uses to choose where to go.
 */
package com.drameto.mobile.ui.login.flash;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.drameto.mobile.R;
import com.drameto.mobile.UILApplication;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.login.LoginActivity;
import com.drameto.mobile.ui.login.LoginParams;
import com.ralnolio.api.AppHelper;

/**
 * 提醒（推送）进入时的闪屏：显示闪屏，延时后用保存的账号重新登录，RemindFlashHandler 按 type 跳转。
 */
public class RemindFlashActivity extends BaseActivity {

	/** 闪屏停留时间（毫秒） */
	private static final int DELAY = 1500;

	/** 提醒的类型（推送的 action，如 "sugesstion"），由打开方通过 extra "type" 传入 */
	String type;

	/**
	 * Created when the activity is constructed, so posted tasks run on that thread's looper, the
	 * UI thread.
	 */
	private Handler handler = new Handler();

	/**
	 * 有保存的用户名和密码时重新登录（结果由 RemindFlashHandler 处理），否则进登录页
	 */
	static void navigateWhenReady(RemindFlashActivity activity) {
		// The delayed task can fire after the user has already left. Returning here keeps a
		// finishing activity from starting a request or another screen.
		if (activity.isFinishing()) {
			return;
		}
		String username = UILApplication.getInstance().getPreference("username");
		String password = UILApplication.getInstance().getPreference("password");
		// Both stored values must be non-empty. If either one is missing, the login page opens
		// instead of a request.
		if (AppHelper.isNotEmptyString(username) && AppHelper.isNotEmptyString(password)) {
			// The handler gets the activity so it can act on the login reply and on type.
			AppHelper.postRequest("/user/index/login", LoginParams.build(activity, username, password),
					new RemindFlashHandler(activity));
		} else {
			activity.openActivity(LoginActivity.class);
			activity.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_flash);
		// The 1500 ms wait is what keeps the splash visible before navigating.
		handler.postDelayed(new RemindFlashTask(this), DELAY);
	}

	@Override
	protected final void initVariables() {
		type = getIntent().getStringExtra("type");
	}

	@Override
	public final void initViews() {
	}

	@Override
	protected final void initListeners() {
	}

	@Override
	public void onClick(View v) {
	}
}
