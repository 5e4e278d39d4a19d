package com.drameto.mobile.ui.me.activity;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.ralnolio.api.AppHelper;
import com.loopj.android.http.TextHttpResponseHandler;
import com.drameto.mobile.utils.LogUtil;

import org.apache.http.Header;

/**
 * Handles the follow request. On success it updates the row at the stored position.
 */
final class FollowResponseHandler extends TextHttpResponseHandler {
    private FansUsersActivity activity;

    FollowResponseHandler(FansUsersActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onSuccess(int statusCode, String content) {
        LogUtil.e("FocusedUsersActivity", "statusCode=" + statusCode
                + "  onSuccess" + content);
        this.activity.dismissLoadingDialog();

        if (AppHelper.isNotEmptyString(content)) {
            JSONObject jsonObject = JSONObject.parseObject(content);
            if (!jsonObject.getString("status").equals("0")) {
                this.activity.showToast(jsonObject.getString("msg"));
                LogUtil.e("FocusedUsersActivity", "statusCode="
                        + statusCode + "  onSuccess" + content);

            } else {
                this.activity.showToast("加关注成功");
                // position was set when message 3 arrived. If another tap happened in between,
                // this marks that row instead.
                this.activity.adapter.follow(this.activity.position);

                // Tells any registered receivers to refresh their lists after the follow.
                Intent intent = new Intent("com.calvilin.art.teacher.refreshlist");
                this.activity.sendBroadcast(intent);
            }

        }
    }

    /**
     * The request failed: shows a retry toast and hides the dialog. No row changes.
     */
    @Override
    public final void onFailure(int statusCode, Header[] headers, String content,
            Throwable error) {
        LogUtil.e("FocusedUsersActivity", "failure############"
                + content + "===" + error.getMessage());
        AppHelper.showToast("请求失败，请重试");
        this.activity.dismissLoadingDialog();
    }
}
