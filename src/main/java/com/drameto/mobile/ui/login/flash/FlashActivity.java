/*
 * Launch screen. onCreate fires three requests at once, for the notice, the advert and the
 * auto-login, and schedules FlashDelayTask after DELAY. FlashInfoHandler replies asynchronously
 * and may open a notice through showNoticeDialog, which stores it in dialogUtil. navigateWhenReady
 * reads dialogUtil and the login state in AppConfig when the delay ends. It waits while a notice
 * is showing, polling every 500 ms. A notice that arrives after the activity is finishing is
 * skipped.
 */
package com.drameto.mobile.ui.login.flash;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.loopj.android.http.RequestParams;
import com.drameto.mobile.R;
import com.drameto.mobile.UILApplication;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.TabMainActivity;
import com.drameto.mobile.ui.login.LoginActivity;
import com.drameto.mobile.ui.login.LoginParams;
import com.drameto.mobile.utils.DialogUtil;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.Tool;
import com.ralnolio.api.AppHelper;

/**
 * 启动页：显示闪屏，同时请求通告（FlashInfoHandler）、启动广告（FlashAdvertHandler）并用保存的账号自动登录（FlashLoginHandler），
 * 延时后由 FlashDelayTask 调用 navigateWhenReady 跳转。
 */
public class FlashActivity extends BaseActivity {

	/** 闪屏停留时间（毫秒） */
	private static final int DELAY = 3000;

	/** 当前版本名，类型 1 的通告与其比较 */
	String versionName = "";

	/** 通告对话框 */
	DialogUtil dialogUtil = null;

	/**
	 * The handler is created on the main thread during construction, so FlashDelayTask runs there
	 * and can open activities.
	 */
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_flash);

		requestNotice();
		requestAdvert();
		autoLogin();
		// The delay starts before any reply arrives, so navigation never waits for a request. A
		// login still pending at 3000 ms leads to the login page.
		handler.postDelayed(new FlashDelayTask(this), DELAY);
	}

	@Override
	protected final void initVariables() {
		versionName = LoginParams.getVersionName(this);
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

	/**
	 * 请求通告（升级、公告），结果由 FlashInfoHandler 决定是否弹出对话框
	 */
	private void requestNotice() {
		RequestParams params = new RequestParams();
		params.put("clienttype", "stylist");
		params.put("versiontype", "android");
		LogUtil.e("httpGetCalvilinInfo", "params############" + params);
		AppHelper.postRequest("/xitongshezhi/index/getinfo", params, new FlashInfoHandler(this));
	}

	/**
	 * 请求启动广告（ImgUrl），由 FlashAdvertHandler 存入 "login"/"url" 和 "login"/"target"
	 */
	private void requestAdvert() {
		RequestParams params = new RequestParams();
		params.put("clienttype", "stylist");
		AppHelper.postRequest("/xitongshezhi/index/getad", params, new FlashAdvertHandler(this));
	}

	/**
	 * 有保存的用户名和密码时自动登录，参数与 BinarizerWrapper.login 相同
	 */
	private void autoLogin() {
		String username = UILApplication.getInstance().getPreference("username");
		String password = UILApplication.getInstance().getPreference("password");
		// Both values must be non-empty. Otherwise no login is sent and navigation goes to the
		// guide or the login page.
		if (AppHelper.isNotEmptyString(username) && AppHelper.isNotEmptyString(password)) {
			AppHelper.postRequest("/user/index/login", LoginParams.build(this, username, password),
					new FlashLoginHandler(this));
		}
	}

	/**
	 * 弹出通告：类型 1 升级、类型 2 公告（可关闭），类型 3 只有“确定”，不能关闭
	 */
	void showNoticeDialog(int type, String message, String url, String remark) {
		// The notice reply can arrive after navigation has finished this activity. In that case no
		// dialog is built, and dialogUtil stays as it was.
		if (isFinishing()) {
			return;
		}
		dialogUtil = new DialogUtil(this);
		dialogUtil.type = type;
		// Both buttons get their listeners before show. In the type 3 branch the left button is
		// hidden, so only valueView stays clickable.
		dialogUtil.commonView.subLabelView.setOnClickListener(new FlashDismissDialogListener(this));
		dialogUtil.commonView.valueView.setOnClickListener(new UpdateNoticeClickListener(this, type, remark, url));
		if (type == 1) {
			dialogUtil.show(message, "以后再说", "立即更新", null);
		} else if (type == 2) {
			dialogUtil.show(message, "关闭", "查看", null);
		} else {
			dialogUtil.commonView.subLabelView.setVisibility(View.GONE);
			// With outside touches and back disabled, the dialog stays open until a button handler
			// closes it, and navigateWhenReady keeps waiting all that time.
			dialogUtil.setCanceledOnTouchOutside(false);
			dialogUtil.dialog.setCancelable(false);
			dialogUtil.show(message, "", "确定", null);
		}
	}

	/**
	 * 通告对话框开着时每 500 毫秒再看一次；关闭后跳转：没看过引导页（"user"/"isflash"）进引导页，
	 * 自动登录成功进主页，否则进登录页
	 */
	void navigateWhenReady() {
		if (isFinishing()) {
			return;
		}
		// For example, a notice still open at 3000 ms is checked again at 3500, 4000 and so on
		// until it is closed. Each check posts a new FlashDelayTask.
		if (dialogUtil != null && dialogUtil.dialog.isShowing()) {
			handler.postDelayed(new FlashDelayTask(this), 500);
			return;
		}
		// A false flag sends the user to the guide first, before any login state is considered,
		// even if the auto-login succeeded.
		if (!Tool.getSharePreBoolean(this, "user", "isflash")) {
			openActivity(GuideActivity.class);
		} else if (AppConfig.isLoggedIn && AppConfig.currentUser != null) {
			openActivity(TabMainActivity.class);
		} else {
			openActivity(LoginActivity.class);
		}
		// finish runs after every branch, so pressing back from the next page never returns to the
		// splash.
		finish();
	}
}
