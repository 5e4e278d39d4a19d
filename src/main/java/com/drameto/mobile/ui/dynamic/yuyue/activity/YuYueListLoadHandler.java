/*
 * Handles the response to loading the appointment list for YuYueListActivity. Both outcomes close
 * the loading dialog first. On success, status 0 parses the data array into the activity's yuYues
 * list, any other status shows the server's msg, and showAppointments runs in every success case
 * with new or old data. A failed request shows a retry toast and does not redraw.
 */
package com.drameto.mobile.ui.dynamic.yuyue.activity;

import com.alibaba.fastjson.JSON;
import com.ralnolio.api.AppHelper;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.drameto.mobile.bean.YuYueBean;
import com.drameto.mobile.utils.LogUtil;

import org.apache.http.Header;
import org.json.JSONObject;

final class YuYueListLoadHandler extends JsonHttpResponseHandler {

    private YuYueListActivity activity;

    YuYueListLoadHandler(YuYueListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString,
            Throwable throwable) {
        activity.dismissLoadingDialog();
        AppHelper.showToast("获取数据失败，请重试");
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        activity.dismissLoadingDialog();
        LogUtil.i("response==" + response);
        // optInt yields 0 when status is absent, so a response without a status field takes this
        // branch.
        if (response.optInt("status") == 0) {
            try {
                // If the data field fails to parse, the user is told and yuYues keeps its
                // previous value.
                activity.yuYues = JSON.parseArray(response.optString("data"),
                        YuYueBean.class);
            } catch (Exception e) {
                LogUtil.i("parse data failed: " + e);
                AppHelper.showToast("获取数据失败，请重试");
            }
        } else {
            AppHelper.showToast(response.optString("msg"));
        }
        activity.showAppointments();
        super.onSuccess(statusCode, headers, response);
    }

}
