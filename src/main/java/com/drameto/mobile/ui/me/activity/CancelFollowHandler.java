/*
 * Handles the server reply to an unfollow request made from FansUsersActivity. On status 0 it
 * removes the saved row from the adapter and broadcasts a list refresh. When no rows remain, it
 * also shows the empty tip and stores 0 under a key scoped to the current user. Any other status
 * toasts the server's msg, and both callbacks close the loading dialog.
 */
package com.drameto.mobile.ui.me.activity;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.ralnolio.api.AppHelper;
import com.loopj.android.http.TextHttpResponseHandler;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.SharePrefUtil;

import org.apache.http.Header;

/**
 * 取消关注
 */
final class CancelFollowHandler extends TextHttpResponseHandler {
    private FansUsersActivity activity;
    // The row tapped when the request was made.
    private int position;

    CancelFollowHandler(FansUsersActivity activity) {
        this.activity = activity;
        this.position = activity.position;
    }

    @Override
    public final void onSuccess(int
                                        statusCode, String
                                        content) {
        LogUtil.e("FocusedUsersActivity", "statusCode=" + statusCode + "  onSuccess" + content);
        activity.dismissLoadingDialog();
        // An empty body ends here after the dialog is closed, with no toast and no change to the
        // list.
        if (!AppHelper.isNotEmptyString(content)) {
            return;
        }
        JSONObject jsonobject = JSONObject.parseObject(content);
        String status = jsonobject.getString("status");
        if (!status.equals("0")) {
            activity.showToast(jsonobject.getString("msg"));
            LogUtil.e("FocusedUsersActivity", "statusCode=" + statusCode + "  onSuccess" + content);
        } else {
            activity.showToast("取消关注成功");
            // position was copied from activity.position when the request was made.
            activity.adapter.unfollow(position);
            Intent intent = new Intent("com.calvilin.art.teacher.refreshlist");
            activity.sendBroadcast(intent);
            // Checked after unfollow, so the count already excludes the removed row; removing the
            // only remaining row gives 0.
            if (activity.adapter.getCount() == 0) {
                activity.tipView.setVisibility(View.VISIBLE);
                SharePrefUtil.saveString(activity.getSelf(), AppHelper.appendUserId("quanzi_hair_id"), "0");
            }
        }
    }

    @Override
    public final void onFailure(
            int statusCode, Header[] headers,
            String s, Throwable throwable) {
        LogUtil.e("FocusedUsersActivity", "failure############" + s + "===" + throwable.getMessage());
        // Failure leaves the adapter untouched, so the row stays in the list.
        AppHelper.showToast("请求失败，请重试");
        activity.dismissLoadingDialog();
    }
}
