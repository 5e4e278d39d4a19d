/*
 * Welcome screen that shows one advert image. If the "url" entry in the "login" preferences is
 * longer than one character, the image is loaded from the server base URL plus that path;
 * otherwise a bundled background is used. Tapping the image is handled by OpenUrlClickListener.
 */
package com.drameto.mobile.ui.me.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.drameto.mobile.R;
import com.drameto.mobile.UILApplication;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.config.ImageOptions;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.holder.ActionBarHolder;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.Tool;

public class WelcomeActivity extends BaseActivity{
	/**
	 * Cast from getApplication in onCreate so its image loader can be used.
	 */
	private UILApplication app  = null;

	@Override
	public final void initViews() {
	}

	@Override
	protected final void initListeners() {
	}

	@Override
	public void onClick(View v) {
	}
	
	private ImageView adImage;

	@Override
	protected final void initVariables() {
		adImage = (ImageView) findViewById(R.id.welcome_ad_img);
	}
	
	private ActionBarHolder titleBar = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		app = (UILApplication)getApplication();
		// 初始化控件
		initVariables();
		
		titleBar = new ActionBarHolder(findViewById(R.id.actionbar));
		titleBar.applyButtonState("关于乐尚", R.drawable.ic_back, null,"欢迎页");
		titleBar.messageView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		titleBar.leftButton.setOnClickListener(new WelcomeBackClickListener(this));
		
		// A stored value of zero or one character counts as absent; for example "a" falls through
		// to the bundled background.
		if(Tool.getSharePreStr(this, "login", "url").length() >1 ){
			LogUtil.e("广告 url ",Tool.getSharePreStr(this, "login", "url"));
			// The stored path is joined to AppConfig.serverUrl with "/" and loaded through the
			// application's image loader with the default options.
			app.getImageLoader().displayImage(AppConfig.serverUrl +"/"+ Tool.getSharePreStr(this, "login", "url"), adImage, ImageOptions.defaultOptions);
		}else{
			adImage.setBackgroundResource(R.drawable.welcome_ad_bg);
		}
		
		adImage.setOnClickListener(new OpenUrlClickListener(this));
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


}
