/*
 * Applies a successful unfollow reply from OtherPersonActivity: marks the relation as not
 * followed, resets the remark label, repaints the follow button and broadcasts a list-refresh
 * request. Server rejections show the server's msg; transport failures show a fixed retry toast.
 */
package com.drameto.mobile.ui.me.activity;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.ralnolio.api.AppHelper;
import com.loopj.android.http.TextHttpResponseHandler;
import com.drameto.mobile.R;
import com.drameto.mobile.utils.LogUtil;

import org.apache.http.Header;

final class OtherPersonUnfollowHandler extends TextHttpResponseHandler {

    private OtherPersonActivity activity;

    OtherPersonUnfollowHandler(OtherPersonActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int statusCode, String content) {

        LogUtil.e("FocusedUsersActivity", "statusCode=" + statusCode + "  onSuccess" + content);
        activity.dismissLoadingDialog();

        // An empty body only dismisses the dialog.
        if (AppHelper.isNotEmptyString(content)) {
            JSONObject jsonObject = JSONObject.parseObject(content);
            if (jsonObject.getString("status").equals("0")) {
                activity.showToast("取消关注成功");
                if (activity.userInfo.relations != null) {
                    // concern is set to "0" before the button is chosen, so the checks below pick
                    // person_concern; the mutual-follow drawable needs concern "1" as well as
                    // concerned "1".
                    activity.userInfo.relations.concern = "0";
                    // The remark label is reset to the stored beizhuming value.
                    activity.remarkText.setText(activity.userInfo.relations.beizhuming);
                    if ("1".equals(activity.userInfo.relations.concern)) {
                        activity.followButton.setBackgroundResource(R.drawable.person_concerned);
                    } else {
                        activity.followButton.setBackgroundResource(R.drawable.person_concern);
                    }
                    if ("1".equals(activity.userInfo.relations.concern)
                            && "1".equals(activity.userInfo.relations.concerned)) {
                        activity.followButton.setBackgroundResource(R.drawable.person_concern_to_concerned);
                    }
                }
                // Sent even when relations is null, so listeners refresh either way.
                Intent intent = new Intent("com.calvilin.art.teacher.refreshlist");
                activity.sendBroadcast(intent);// 通知列表刷新
            } else {
                activity.showToast(jsonObject.getString("msg"));
                LogUtil.e("FocusedUsersActivity", "statusCode=" + statusCode + "  onSuccess"
                        + content);
            }
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
        LogUtil.e("FocusedUsersActivity", "failure############" + content + "==="
                + error.getMessage());
        // Uses the app-wide AppHelper toast rather than the activity's showRequestFailedToast.
        AppHelper.showToast("请求失败，请重试");
        activity.dismissLoadingDialog();
    }
}
