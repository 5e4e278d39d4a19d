package com.drameto.mobile.ui.manager.customer.activity;

import com.drameto.mobile.utils.LogUtil;

import org.apache.http.Header;

import com.loopj.android.http.x;

/**
 * Passes the customer detail response to CustomerActivity. Unlike the edit handlers, neither
 * override dismisses a loading dialog.
 */
final class CustomerInfoHandler extends x {

    private CustomerActivity activity;

    CustomerInfoHandler(CustomerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int statusCode, String responseString) {
        LogUtil.i("login", "onSuccess############" + responseString);
        activity.onCustomerLoaded(responseString);
    }

    @Override
    public void a(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        LogUtil.i("login", "failure############" + responseString);
        activity.showRequestFailedToast();
    }
}
