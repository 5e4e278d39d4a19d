/*
 * Handles the reply to a reminder delete. Every reply closes the loading dialog. Status 0 removes
 * the saved bean's row through removeJourney, and any other status shows the server's msg in a
 * toast.
 */
package com.drameto.mobile.ui.dynamic.yuyue.activity;

import com.ralnolio.api.AppHelper;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.drameto.mobile.bean.JourneyBean;
import com.drameto.mobile.utils.LogUtil;

import org.apache.http.Header;
import org.json.JSONObject;

final class RemindDeleteResponseHandler extends JsonHttpResponseHandler {

    RemindDeleteResponseHandler(JourRemindListActivity activity, JourneyBean journeyBean, int i) {
        this.activity = activity;
        bean = journeyBean;
        position = i;
    }

    @Override
    public final void onFailure(int statusCode, Header headers[], String responseBody, Throwable error) {
        activity.dismissLoadingDialog();
        super.onFailure(statusCode, headers, responseBody, error);
    }

    @Override
    public final void onSuccess(int statusCode, Header headers[], JSONObject response) {
        activity.dismissLoadingDialog();
        LogUtil.i((new StringBuilder("response==")).append(response).toString());
        // optInt gives 0 for a missing status, so a reply without that key counts as success.
        if(response.optInt("status") == 0){
            activity.removeJourney(bean, position);
        } else{
            AppHelper.showToast(response.optString("msg"));
        }
        super.onSuccess(statusCode, headers, response);
    }

    private JourRemindListActivity activity;
    private final JourneyBean bean;
    private final int position;
}
