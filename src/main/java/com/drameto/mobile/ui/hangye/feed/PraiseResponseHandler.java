/*
 * Handles the reply to a praise request. The row to update comes from the activity's lastPosition,
 * which QuanZiHotHandler sets before it sends the request. The dialog is closed first either way;
 * on status "0" a success toast is shown and the adapter marks the row praised through
 * applyPraise(0, lastPosition), while any other status shows the server's msg. A failed request
 * logs and shows the generic failure toast.
 */
package com.drameto.mobile.ui.hangye.feed;

import com.alibaba.fastjson.JSONObject;
import com.drameto.mobile.utils.LogUtil;

import org.apache.http.Header;

/**
 * 点赞
 */
final class PraiseResponseHandler extends com.loopj.android.http.TextHttpResponseHandler {
    private QuanZiHotActivity activity;
    PraiseResponseHandler(QuanZiHotActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int statusCode, String content) {
        LogUtil.e("HttpRequestPraise_collect_share", "statusCode=" + statusCode
                + "  onSuccess   getcommentlist" + content);
        activity.dismissLoadingDialog();
        JSONObject jsonObject = JSONObject.parseObject(content);
        String status = jsonObject.getString("status");
        if (status.equals("0")) {
            activity.showToast("成功");
            // Updates the row in place rather than reloading the list; it relies on lastPosition
            // still pointing to the row that was clicked.
            activity.adapter.applyPraise(0, activity.lastPosition);
        } else {
            activity.showToast(jsonObject.getString("msg"));
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        LogUtil.e("HttpRequestPraise_collect_share", "failure############"
                + responseString + "===" + throwable.getMessage());
        activity.dismissLoadingDialog();
        activity.showRequestFailedToast();
    }
}
