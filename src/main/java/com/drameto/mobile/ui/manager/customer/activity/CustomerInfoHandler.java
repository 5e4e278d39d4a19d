/*
 * Forwards the customer detail response to CustomerActivity.onCustomerLoaded, or shows the
 * activity's standard request-failed toast when the request fails.
 */
package com.drameto.mobile.ui.manager.customer.activity;

import com.drameto.mobile.utils.LogUtil;

import org.apache.http.Header;

import com.loopj.android.http.TextHttpResponseHandler;

final class CustomerInfoHandler extends TextHttpResponseHandler {

    private CustomerActivity activity;

    CustomerInfoHandler(CustomerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, String responseString) {
        LogUtil.i("login", "onSuccess############" + responseString);
        // Unlike the save handlers in this package, no loading dialog is dismissed here.
        activity.onCustomerLoaded(responseString);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        LogUtil.i("login", "failure############" + responseString);
        activity.showRequestFailedToast();
    }
}
