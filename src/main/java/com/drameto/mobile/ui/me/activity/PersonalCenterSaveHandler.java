/*
 * Handles the server reply to saving the personal center photo. Status "0" puts photoPath into the
 * current user and the "photo" preference and shows the bitmap decoded from picPath in the avatar
 * view. It then replaces the current user with any returned data and writes it out on a
 * UserSaveThread. Other statuses show the server's msg, and exceptions show the save-failed toast.
 */
package com.drameto.mobile.ui.me.activity;

import android.graphics.Bitmap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralnolio.api.AppHelper;
import com.loopj.android.http.TextHttpResponseHandler;
import com.drameto.mobile.UILApplication;
import com.drameto.mobile.bean.User;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.utils.LogUtil;

import org.apache.http.Header;

class PersonalCenterSaveHandler extends TextHttpResponseHandler {

    private PersonalCenterActivity activity;

    PersonalCenterSaveHandler(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, final String response) {
        activity.dismissLoadingDialog();
        LogUtil.e("PersonDetailsActivity", "statusCode=" + statusCode
                + "  onSuccess" + response);
        if (AppHelper.isNotEmptyString(response)) {
            try {
                JSONObject json = JSONObject.parseObject(response);
                String status = json.getString("status");
                // A reply without a status field makes this call throw, and the catch below turns
                // that into the save-failed toast.
                if (status.equals("0")) {
                    AppConfig.currentUser.photo = activity.photoPath;
                    UILApplication.getInstance().putPreference("photo",
                            AppConfig.currentUser.photo);
                    Bitmap bitmap = activity.decodeBitmap(activity.picPath);
                    // The tag records the photo address, while the image itself comes from the
                    // local file, so the view shows the picture without fetching it.
                    activity.avatarView.setTag(activity.photoPath);
                    activity.avatarView.setImageBitmap(bitmap);
                    User user = JSON.parseObject(json.getString("data"),
                            User.class);
                    // A missing data field leaves currentUser as it is, keeping the photo set just
                    // above.
                    if (user != null) {
                        AppConfig.currentUser = user;
                    }
                    // Serializing runs off the UI thread and writes whatever currentUser is when
                    // the thread runs.
                    new UserSaveThread(this).start();
                    activity.showToast("修改成功");

                } else {
                    String msg = json.getString("msg");
                    activity.showToast(msg);
                    LogUtil.e("PersonDetailsActivity", "statusCode="
                            + statusCode + "  onSuccess" + response);
                }
            } catch (Exception e) {
                e.printStackTrace();
                activity.showToast("保存失败");
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          final String response, final Throwable e) {
        LogUtil.e("PersonDetailsActivity", "failure############" + response
                + "===" + e.getMessage());
        activity.showRequestFailedToast();
        activity.dismissLoadingDialog();
    }

}
