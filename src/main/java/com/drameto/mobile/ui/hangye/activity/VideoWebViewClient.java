/*
 * WebView client that loads every requested link into the same view and reports the navigation as
 * handled.
 */
package com.drameto.mobile.ui.hangye.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class VideoWebViewClient extends WebViewClient {
	VideoWebViewClient(VideoActivity activity) {
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
