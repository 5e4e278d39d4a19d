/*
 * Shows a login splash with an optional advert. The image path and target link come from the
 * "login" preferences saved by the launch screen's advert request. The image is loaded from the
 * server; tapping it opens the target with ACTION_VIEW, and the login button opens LoginActivity
 * and finishes this page.
 */
package com.drameto.mobile.ui.login.flash;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.drameto.mobile.R;
import com.drameto.mobile.UILApplication;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.config.ImageOptions;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.login.LoginActivity;
import com.drameto.mobile.utils.Tool;

/**
 * 进入登录页之前的闪屏：引导页看完且有广告图时、或保存的登录被拒绝后打开。
 * 有广告图（"login"/"url"）时显示，点击打开 "login"/"target"；“立即登录”进入登录页。
 */
public class Flash2Activity extends BaseActivity {

	private ImageView adImage;
	private View loginButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_flash2);
	}

	@Override
	protected final void initVariables() {
		adImage = (ImageView) findViewById(R.id.up_flash_iv);
		loginButton = findViewById(R.id.loginflash);
	}

	@Override
	public final void initViews() {
		// 没有保存时读到的是一个空格
		String adUrl = Tool.getSharePreStr(this, "login", "url");
		// The check is length > 1 rather than > 0 so that the stored single space counts as
		// absent. A one-character path would be treated as absent too.
		if (adUrl.length() > 1) {
			// The stored value is a path relative to serverUrl, joined to it with a slash.
			UILApplication.getInstance().getImageLoader().displayImage(AppConfig.serverUrl + "/" + adUrl, adImage,
					ImageOptions.defaultOptions);
			adImage.setVisibility(View.VISIBLE);
		} else {
			adImage.setVisibility(View.GONE);
		}
	}

	@Override
	protected final void initListeners() {
		adImage.setOnClickListener(this);
		loginButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.up_flash_iv:
			// trim turns the single-space default into "", so no intent is started when no target
			// was saved.
			String target = Tool.getSharePreStr(this, "login", "target").trim();
			if (target.length() > 0) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(target)));
			}
			break;
		case R.id.loginflash:
			openActivity(LoginActivity.class);
			// finish removes the splash from the back stack, so back from login does not return to
			// it.
			finish();
			break;
		default:
			break;
		}
	}
}
