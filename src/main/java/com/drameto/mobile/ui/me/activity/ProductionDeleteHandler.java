/*
 * Handles the reply to deleting the selected productions. Status "0" removes them from the
 * activity's list, clears the selection and refreshes the adapter; other statuses show the
 * server's msg. Every path, network failure included, first ends the refresh spinner and closes
 * the loading dialog, then sets canDelete back to true.
 */
package com.drameto.mobile.ui.me.activity;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.TextHttpResponseHandler;
import com.drameto.mobile.utils.LogUtil;

import org.apache.http.Header;

class ProductionDeleteHandler extends TextHttpResponseHandler {

    private ShowProductionActivity activity;

    ProductionDeleteHandler(ShowProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, final String response) {
        LogUtil.e(activity, "responseString = " + response);
        activity.dismissLoadingDialog();
        activity.gridView.onRefreshComplete();
        try {
            JSONObject json = JSONObject.parseObject(response);
            String status = json.getString("status");
            if (status.equals("0")) {
                activity.showToast("删除成功");
                // The values of selected are the production beans picked in select mode; removeAll
                // drops each of them from productions before the adapter refreshes.
                activity.productions.removeAll(activity.adapter.selected.values());
                activity.adapter.imagesPaused = false;
                activity.adapter.selected.clear();
                activity.adapter.refresh();
                // canDelete becomes true again once the request has ended, whatever the answer,
                // so that a failed delete can be tried again.
                activity.canDelete = true;
            } else {
                activity.dismissLoadingDialog();
                String msg = json.getString("msg");
                activity.showToast(msg);
                activity.canDelete = true;
                LogUtil.e("statusCode=" + statusCode + "  onSuccess"
                        + response);
            }
        } catch (Exception e) {
            // A reply that is not JSON or has no status field ends up here.
            e.printStackTrace();
            activity.showRequestFailedToast();
            activity.canDelete = true;
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          final String response, final Throwable e) {
        activity.showRequestFailedToast();
        activity.dismissLoadingDialog();
        activity.gridView.onRefreshComplete();
        // A delete asked for no page, so page stays as it is.
        activity.canDelete = true;
    }

}
