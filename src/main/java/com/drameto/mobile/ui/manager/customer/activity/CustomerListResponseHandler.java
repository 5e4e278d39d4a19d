package com.drameto.mobile.ui.manager.customer.activity;

import com.drameto.mobile.utils.LogUtil;

import org.apache.http.Header;

import com.loopj.android.http.x;

/**
 * Both outcomes end the refresh animation and dismiss the loading dialog. On success the list is
 * updated before the dialog closes.
 */
final class CustomerListResponseHandler extends x {

    private CustomerListActivity activity;
    CustomerListResponseHandler(CustomerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int statusCode, String responseString) {
        LogUtil.i("CustomerListActivity", "onSuccess############" + responseString);
        activity.listView.onRefreshComplete();
        activity.handleListResponse(responseString);
        activity.dismissLoadingDialog();
    }

    @Override
    public void a(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        LogUtil.i("CustomerListActivity", "failure############" + responseString);
        activity.showRequestFailedToast();
        activity.listView.onRefreshComplete();
        activity.dismissLoadingDialog();
    }

}
