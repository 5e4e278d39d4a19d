/*
 * Handles the reminder list load. It closes the dialog, and on status 0 parses the data field into
 * journJourneyBeans with fastjson; otherwise it shows msg in a toast. In both cases it calls
 * showJourneys, so either the list or its empty view appears.
 */
package com.drameto.mobile.ui.dynamic.yuyue.activity;

import com.alibaba.fastjson.JSON;
import com.ralnolio.api.AppHelper;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.drameto.mobile.bean.JourneyBean;
import com.drameto.mobile.utils.LogUtil;

import org.apache.http.Header;
import org.json.JSONObject;

final class RemindLoadResponseHandler extends JsonHttpResponseHandler {

    RemindLoadResponseHandler(JourRemindListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(int statusCode, Header headers[], String responseBody, Throwable error) {
        activity.dismissLoadingDialog();
        AppHelper.showToast("获取数据失败，请重试");
        super.onFailure(statusCode, headers, responseBody, error);
    }

    @Override
    public final void onSuccess(int statusCode, Header headers[], JSONObject response) {
        activity.dismissLoadingDialog();
        LogUtil.i((new StringBuilder("response==")).append(response).toString());
        if(response.optInt("status") == 0){
            // A parse error is only printed. journJourneyBeans keeps its earlier value, which is
            // null on the first load, and showJourneys then shows the empty view.
            try {
				activity.journJourneyBeans = JSON.parseArray(response.optString("data"), JourneyBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
        } else {
        	AppHelper.showToast(response.optString("msg"));
        }
        activity.showJourneys();
        super.onSuccess(statusCode, headers, response);
    }

    private JourRemindListActivity activity;
}
