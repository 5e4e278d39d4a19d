/*
 * Receives the text reply to the list request sent by loadConsumes and hands it to the activity,
 * ending the refresh animation and the loading dialog whether the request succeeds or fails.
 */
package com.drameto.mobile.ui.dynamic.consume.activity;

import com.loopj.android.http.TextHttpResponseHandler;
import com.drameto.mobile.utils.LogUtil;

import org.apache.http.Header;

final class LoadResponseHandler extends TextHttpResponseHandler {
    private ConsumeListActivity activity;

    LoadResponseHandler(ConsumeListActivity consumeListActivity) {
	    this.activity = consumeListActivity;
    }

    public final void onSuccess(int statusCode, String responseString) {
    	LogUtil.i("CustomerListActivity", "onSuccess############" + responseString);
    	// The refresh ends before parsing, so it stops even if handling the body throws.
    	activity.listView.onRefreshComplete();
    	activity.handleListResponse(responseString);
    	activity.dismissLoadingDialog();
    } 
    public final void onFailure(int statusCode, Header[] headers, String responseString,
            Throwable error) {
    	// On failure the page and rows stay unchanged, so the next pull retries the same page.
    	LogUtil.i("CustomerListActivity", "failure############" + responseString);
        activity.showToast("数据加载失败，请重试");
        activity.dismissLoadingDialog();
        activity.listView.onRefreshComplete();
    }
}
