/*
 * Shows a web page whose address comes from the "url" intent extra in a WebView with JavaScript
 * on, under a header whose left button closes the screen through AdvertisingCloseListener. All
 * setup happens in onCreate, and the other lifecycle hooks are left empty.
 */
package com.drameto.mobile.ui.dynamic.main.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.ralnolio.api.AppHelper;
import com.drameto.mobile.R;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.holder.ActionBarHolder;

public class AdvertisingActivity extends BaseActivity {

    private ActionBarHolder titleBar = null;
    private WebView webView;
    ProgressBar progressBar;

    @Override
    public void onClick(View view) {

    }

    @Override
    public final void initVariables() {
        webView = (WebView) findViewById(R.id.webview);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
    }

    @Override
    public final void initViews() {

    }

    @Override
    protected final void initListeners() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertising_view);
        // initVariables runs only after setContentView because findViewById can find views only in
        // the inflated layout; calling it earlier would leave webView and progressBar null.
        initVariables();
        View v = findViewById(R.id.rl_header);
        titleBar = new ActionBarHolder(v);
        titleBar.applyButtonState("返回", R.drawable.selector_back, null, "");
        titleBar.messageView.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        titleBar.leftButton.setOnClickListener(new AdvertisingCloseListener(this));

        String url = getIntent().getStringExtra("url");
        webView.setWebViewClient(new AdvertisingWebClient(this));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);
        // When the url extra is missing or empty, the progress bar is hidden here right away
        // instead of being left visible.
        if (AppHelper.isNotEmptyString(url)) {
            webView.loadUrl(url);
        } else {
            progressBar.setVisibility(View.GONE);
            webView.loadUrl("");
        }
    }

}
