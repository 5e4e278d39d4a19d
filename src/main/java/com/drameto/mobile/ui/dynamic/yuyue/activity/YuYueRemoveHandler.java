/*
 * Handles the response to removing one appointment and holds the bean to drop. Both outcomes close
 * the loading dialog. Only status 0 calls removeAppointment with that bean; other statuses show
 * the server's msg, and a failed request does nothing beyond closing the dialog.
 */
package com.drameto.mobile.ui.dynamic.yuyue.activity;

import com.ralnolio.api.AppHelper;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.drameto.mobile.bean.YuYueBean;
import com.drameto.mobile.utils.LogUtil;

import org.apache.http.Header;
import org.json.JSONObject;

final class YuYueRemoveHandler extends JsonHttpResponseHandler {

    private YuYueListActivity activity;
    /**
     * Fixed at construction; this is the item removed on success.
     */
    private final YuYueBean bean;

    YuYueRemoveHandler(YuYueListActivity activity, YuYueBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString,
            Throwable throwable) {
        activity.dismissLoadingDialog();
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        activity.dismissLoadingDialog();
        LogUtil.i("response==" + response);
        if (response.optInt("status") == 0) {
            activity.removeAppointment(bean);
        } else {
            AppHelper.showToast(response.optString("msg"));
        }
        super.onSuccess(statusCode, headers, response);
    }
}
