/*
 * Receives the text response of the customer edit request and hands it to
 * CustomerActivity.onEditResult.
 */
package com.drameto.mobile.ui.manager.customer.activity;

import com.drameto.mobile.utils.LogUtil;

import org.apache.http.Header;

import com.loopj.android.http.TextHttpResponseHandler;

final class CustomerUpdateHandler extends TextHttpResponseHandler {

    private CustomerActivity activity;

    CustomerUpdateHandler(CustomerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, String responseString) {
        LogUtil.i("login", "onSuccess############" + responseString);
        // The loading dialog is closed on both outcomes, before the result is handled;
        // interpreting the body is left to onEditResult.
        activity.dismissLoadingDialog();
        activity.onEditResult(responseString);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        LogUtil.i("login", "failure############" + responseString);
        activity.dismissLoadingDialog();
        // On failure the body is only logged, and the user sees a fixed retry toast.
        activity.showToast("修改失败，请重试");
    }
}
