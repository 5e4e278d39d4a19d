/*
 * Discards the result of an HTTP request: both callbacks do nothing, and the activity passed to
 * the constructor is not kept.
 */
package com.drameto.mobile.ui.manager.consume.activity;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

// 空的Http请求响应
final class EmptyResponseHandler extends TextHttpResponseHandler {

    EmptyResponseHandler(ConsumeQuickAddActivity activity) {
    }

    @Override
    public void onSuccess(int statusCode, String content) {
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
    }
}
