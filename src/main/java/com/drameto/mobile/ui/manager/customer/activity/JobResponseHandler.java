/*
 * Receives the text response of the profession save request and hands it to
 * JobActivity.handleSaveResult.
 */
package com.drameto.mobile.ui.manager.customer.activity;

import com.drameto.mobile.utils.LogUtil;

import org.apache.http.Header;

import com.loopj.android.http.TextHttpResponseHandler;

final class JobResponseHandler extends TextHttpResponseHandler {

    private JobActivity activity;

    JobResponseHandler(JobActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, String responseString) {
        LogUtil.i("login", "onSuccess############" + responseString);
        // The loading dialog is closed on both outcomes, before the result is handled.
        activity.dismissLoadingDialog();
        activity.handleSaveResult(responseString);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        LogUtil.i("login", "failure############" + responseString);
        activity.dismissLoadingDialog();
        // On failure the body is only logged, and the user sees a fixed retry toast.
        activity.showToast("修改失败，请重试");
    }
}
