/*
 * Finishes a customer list request. Both outcomes stop the pull-to-refresh animation and close the
 * loading dialog; success passes the body to handleListResponse.
 */
package com.drameto.mobile.ui.manager.customer.activity;

import com.drameto.mobile.utils.LogUtil;

import org.apache.http.Header;

import com.loopj.android.http.TextHttpResponseHandler;

final class CustomerListResponseHandler extends TextHttpResponseHandler {

    private CustomerListActivity activity;
    CustomerListResponseHandler(CustomerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, String responseString) {
        LogUtil.i("CustomerListActivity", "onSuccess############" + responseString);
        // The refresh is completed before the body is handled, so the list accepts the next pull
        // even if handling fails.
        activity.listView.onRefreshComplete();
        activity.handleListResponse(responseString);
        activity.dismissLoadingDialog();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        LogUtil.i("CustomerListActivity", "failure############" + responseString);
        // A failure leaves the current rows in place and only shows the request-failed toast.
        activity.showRequestFailedToast();
        activity.listView.onRefreshComplete();
        activity.dismissLoadingDialog();
    }

}
