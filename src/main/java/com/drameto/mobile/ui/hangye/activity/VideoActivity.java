/*
 * Shows a fixed web page in a WebView under a custom title bar. The title bar's left button and
 * the hardware back key both stop loading, destroy the WebView and finish the activity. The view
 * must not be touched after either of these.
 */
package com.drameto.mobile.ui.hangye.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.drameto.mobile.R;
import com.drameto.mobile.ui.holder.ActionBarHolder;

public class VideoActivity extends Activity {
	/**
	 * title栏
	 */
	private ActionBarHolder titleBar = null;
	WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video);
		// The title bar is built from the included action-bar view; its message view has its
		// compound drawables cleared, so only the text shows.
		titleBar = new ActionBarHolder(findViewById(R.id.actionbar_mmq));
		titleBar.applyIconsAndText(R.drawable.mmq_title_bar, null, "视频区");
		titleBar.leftButton.setTextColor(getResources().getColor(R.color.holo_green_light));
		titleBar.messageView.setTextColor(getResources().getColor(R.color.holo_green_light));
		titleBar.messageView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		titleBar.leftButton.setOnClickListener(new VideoCloseClickListener(this));

		webView = (WebView) findViewById(R.id.webView1);
		webView.requestFocus();
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

		// Links followed inside the page load in this same WebView rather than in an outside
		// browser.
		webView.setWebViewClient(new VideoWebViewClient(this));

		webView.setWebChromeClient(new WebChromeClient());

		final WebSettings setting = webView.getSettings();
		setting.setSupportZoom(true); // 支持缩放
		setting.setBuiltInZoomControls(true); // 启用内置缩放装置
		setting.setJavaScriptEnabled(true);
		setting.setPluginState(WebSettings.PluginState.ON);

		webView.loadUrl("http://www.videoportal.example/video");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the key-down of the back key runs the cleanup; super still runs afterwards for
		// every key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			webView.stopLoading();
			webView.destroy();
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
