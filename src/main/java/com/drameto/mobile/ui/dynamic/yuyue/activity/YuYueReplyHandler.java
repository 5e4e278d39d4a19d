/*
 * Handles the response to accepting or refusing one appointment. Both outcomes close the loading
 * dialog. On status 0 a toast reports acceptance when type is 1 and refusal for any other type,
 * and the bean is removed from the activity's list either way. Other statuses show the server's
 * msg, and a failed request only closes the dialog.
 */
package com.drameto.mobile.ui.dynamic.yuyue.activity;

import com.ralnolio.api.AppHelper;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.drameto.mobile.bean.YuYueBean;
import com.drameto.mobile.utils.LogUtil;

import org.apache.http.Header;
import org.json.JSONObject;

final class YuYueReplyHandler extends JsonHttpResponseHandler {

    private YuYueListActivity activity;
    private final int type;
    private final YuYueBean bean;

    YuYueReplyHandler(YuYueListActivity activity, int type, YuYueBean bean) {
        this.activity = activity;
        this.type = type;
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
            // Only type 1 reads as acceptance; any other value, such as 0, takes the refusal
            // message.
            if (type == 1) {
                AppHelper.showToast("已接受此预约");
            } else {
                AppHelper.showToast("成功拒绝此预约");
            }
            activity.removeAppointment(bean);
        } else {
            AppHelper.showToast(response.optString("msg"));
        }
        super.onSuccess(statusCode, headers, response);
    }
    
}
