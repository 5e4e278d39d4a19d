/*
 * Handles the server reply to a request made from OtherPersonActivity; when the server accepts it,
 * the remark text held in the view's tag becomes the visible text. The loading dialog is dismissed
 * on success and on failure.
 */
package com.drameto.mobile.ui.me.activity;

import com.alibaba.fastjson.JSONObject;
import com.ralnolio.api.AppHelper;
import com.loopj.android.http.TextHttpResponseHandler;
import com.drameto.mobile.utils.LogUtil;

import org.apache.http.Header;

final class OtherPersonFollowHandler extends TextHttpResponseHandler {

    private OtherPersonActivity activity;

    OtherPersonFollowHandler(OtherPersonActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int statusCode, String content) {

        LogUtil.e("FocusedUsersActivity", "statusCode=" + statusCode + "  onSuccess" + content);
        // Dismissed before parsing, so an empty body leaves the screen with no dialog and no
        // toast.
        activity.dismissLoadingDialog();

        if (AppHelper.isNotEmptyString(content)) {
            // Any parse error, or a reply without "status" (calling equals on null throws), lands
            // in the catch and shows the generic request-failed toast.
            try {
                JSONObject jsonObject = JSONObject.parseObject(content);
                if (jsonObject.getString("status").equals("0")) {
                    activity.showToast("成功");
                    // The tag must hold a String; it becomes the visible text only once status is
                    // "0".
                    activity.remarkText.setText((String) activity.remarkText.getTag());
                } else {
                    activity.showToast(jsonObject.getString("msg"));
                    LogUtil.e("FocusedUsersActivity", "statusCode=" + statusCode + "  onSuccess" + content);
                }
            } catch (Exception e) {
                e.printStackTrace();
                activity.showRequestFailedToast();
            }
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
        LogUtil.e("FocusedUsersActivity", "failure############" + content + "==="
                + error.getMessage());
        activity.showRequestFailedToast();
        activity.dismissLoadingDialog();
    }
}
