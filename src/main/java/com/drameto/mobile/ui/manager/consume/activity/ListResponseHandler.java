/*
 * Receives a page of consume records for the quick-add screen and hands the raw body to
 * showConsumes. Both outcomes close the loading dialog and end the pull-to-refresh animation, so
 * the list can be pulled again.
 */
package com.drameto.mobile.ui.manager.consume.activity;

import com.loopj.android.http.TextHttpResponseHandler;
import com.drameto.mobile.utils.LogUtil;

import org.apache.http.Header;

final class ListResponseHandler extends TextHttpResponseHandler {

    private ConsumeQuickAddActivity activity;

    ListResponseHandler(ConsumeQuickAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        LogUtil.i("CustomerListActivity", "onSuccess############" + content);
        activity.showConsumes(content);
        activity.dismissLoadingDialog();
        activity.refreshView.onRefreshComplete();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
        LogUtil.i("CustomerListActivity", "failure############" + content);
        // On failure the rows already shown stay in place, and the toast is the only report.
        activity.showToast("数据加载失败，请重试");
        activity.dismissLoadingDialog();
        activity.refreshView.onRefreshComplete();
    }
}
