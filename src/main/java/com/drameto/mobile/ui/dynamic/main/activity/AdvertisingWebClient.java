/*
 * Drives the advertising WebView. Each link is loaded inside the same WebView rather than handed
 * elsewhere. The activity's progressBar tracks each load: it is shown when a page starts and
 * hidden when the page finishes or fails. The activity is held so that every callback can reach
 * its progressBar field.
 */
package com.drameto.mobile.ui.dynamic.main.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class AdvertisingWebClient extends WebViewClient {
	private AdvertisingActivity activity;
	AdvertisingWebClient(AdvertisingActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true after loadUrl tells WebView that this override handled the link, so the
		// request stays inside this view.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
			activity.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
			activity.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		activity.progressBar.setVisibility(View.GONE);
		super.onReceivedError(view, errorCode, description, failingUrl);
	}
}
