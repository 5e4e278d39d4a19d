/*
 * Shows the user agreement page in a WebView loaded from the server base URL, with JavaScript and
 * network images enabled. The layout is set with setContentView and initVariables is called
 * directly, so webView is bound before it is configured.
 */
package com.drameto.mobile.ui.me.setting;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.drameto.mobile.R;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.holder.ActionBarHolder;

public class UserXieYiActivity extends BaseActivity {
	private WebView webView;
	ProgressBar progressBar;

	/**
	 * 初始化 views
	 */
	@Override
	public final void initVariables() {
		webView = (WebView)findViewById(R.id.userinfo_webview);
		progressBar = (ProgressBar)findViewById(R.id.userinfo_progress);
	}

	@Override
	public final void initViews() {
	};

	@Override
	protected final void initListeners() {
	}

	@Override
	public void onClick(View v) {
	}

	private ActionBarHolder titleBar = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_uneditable_userinfo);
		initVariables();
		titleBar = new ActionBarHolder(findViewById(R.id.actionbar));
		titleBar.applyButtonState("关于乐尚", R.drawable.ic_back, null,"用户协议");
		// Removes every compound drawable from the title text.
		titleBar.messageView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

		titleBar.leftButton.setOnClickListener(new AgreementCloseListener(this));
		getIntent().getStringExtra("body");

		webView.setWebViewClient(new AgreementWebViewClient(this));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBlockNetworkImage(false);

		// The page path is appended to AppConfig.serverUrl.
		webView.loadUrl(AppConfig.serverUrl +  "/meiyishixieyi.html");
	}


}
