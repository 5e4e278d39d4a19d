/*
 * WebView client for the agreement screen that shows the activity's progress bar while a page
 * loads and hides it again when loading finishes.
 */
package com.drameto.mobile.ui.me.setting;

import android.view.View;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class AgreementWebViewClient extends WebViewClient {
    private UserXieYiActivity activity;

    AgreementWebViewClient(UserXieYiActivity agreement) {
        super();
        this.activity = agreement;

    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        this.activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        this.activity.progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Returning true tells the WebView the app has handled the URL, and the explicit loadUrl keeps
     * each followed link inside this same view.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
