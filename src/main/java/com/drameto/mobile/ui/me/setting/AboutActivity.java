/*
 * Shows an about screen with a version line, built from the installed package's version name, and
 * three rows that open the welcome, introduction and user agreement screens. initVariables looks
 * up the views and fills in the version. initViews then registers this activity as click listener
 * on the rows, so it must run after initVariables. onClick routes each tap by view id.
 */
package com.drameto.mobile.ui.me.setting;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnolio.api.AppHelper;
import com.drameto.mobile.R;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.holder.ActionBarHolder;

public class AboutActivity extends BaseActivity {

	private TextView versionText; // 版本
	private RelativeLayout welcomeRow; // 欢迎页
	private RelativeLayout introductionRow; // 功能介绍
	private RelativeLayout agreementRow; // 用户协议

	// 初始化组件
	@Override
	public final void initVariables() {
		versionText = (TextView) findViewById(R.id.about_version_textView);
		welcomeRow = (RelativeLayout) findViewById(R.id.about_welcome_relative);
		introductionRow = (RelativeLayout) findViewById(R.id.about_introduction_relative);
		findViewById(R.id.about_service_relative);
		agreementRow = (RelativeLayout) findViewById(R.id.about_user_agreement_relative);

		try {
			// Flags 0 asks only for basic info about this app's own package, and versionName comes
			// from its manifest.
			PackageInfo pInfo = this.getPackageManager().getPackageInfo(
					this.getPackageName(), 0);
			// An empty version name and a failed lookup both fall back to the fixed text "4.0.0",
			// so the label is filled on each path.
			if (AppHelper.isNotEmptyString(pInfo.versionName)) {
				versionText.setText("当前版本  " + pInfo.versionName);
			} else {
				versionText.setText("当前版本  4.0.0");
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			versionText.setText("当前版本  4.0.0");
		}

	}

	// 处理事件
	@Override
	public final void initViews() {
		welcomeRow.setOnClickListener(this);
		introductionRow.setOnClickListener(this);
		agreementRow.setOnClickListener(this);
	}

	@Override
	protected final void initListeners() {

	}

	@Override
	public void onClick(View v) {

		// Any id other than the three rows is ignored.
		switch (v.getId()) {
		case R.id.about_welcome_relative: // 欢迎页
			openActivity(WelcomeActivity1.class);
			break;

		case R.id.about_introduction_relative: // 功能介绍
			openActivity(IntroductionActivity.class);
			break;
		case R.id.about_user_agreement_relative:
			openActivity(UserXieYiActivity.class);
			break;
		}

	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_about);
		ActionBarHolder holder = new ActionBarHolder(
				findViewById(R.id.title_bar));
		holder.applyButtonState("设置", R.drawable.market_arrow, null, "关于星果");

		holder.leftButton.setOnClickListener(backListener);
	}

}
