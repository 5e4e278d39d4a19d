/*
 * Receives the reply to the confirm request sent by ConsumeAdapter.confirmConsume and passes the
 * body to handleConfirmResponse.
 */
package com.drameto.mobile.ui.dynamic.consume.adapter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.Tool;

import org.apache.http.Header;

final class ConfirmResponseHandler extends TextHttpResponseHandler {
    private ConsumeAdapter adapter;

    ConfirmResponseHandler(ConsumeAdapter adapter) {
    	this.adapter = adapter;
    }

    public final void onSuccess(int statusCode, String responseString) {
    	LogUtil.i("CustomerListActivity", "onSuccess############" + responseString);
        adapter.handleConfirmResponse(responseString);
    } 
    public final void onFailure(int statusCode, Header[] headers, String responseString,
            Throwable error) {
    	LogUtil.i("CustomerListActivity", "failure############" + responseString);
        Tool.showToast(adapter.context, "请求失败，请重试");
        // Message -2 hides the loading dialog that confirmConsume opened with message 0; the list
        // is left as it is.
        this.adapter.handler.sendEmptyMessage(-2);
    }
}
