/*
 * Handles the reply to a profile edit on the personal details screen. On status "0",
 * activity.editType picks the single field to apply locally: 0 the avatar photo, 1 the nickname, 2
 * the gender. That change goes into AppConfig.currentUser, activity.user and the view. Any
 * returned data then replaces currentUser, which a ProfileSaveThread writes out; other statuses
 * show the server's msg.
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

class ProfileUpdateHandler extends TextHttpResponseHandler {

    private PersonalDetailsActivity activity;

    ProfileUpdateHandler(PersonalDetailsActivity activity) {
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
                // A reply without a status field throws here and ends in the save-failed toast.
                if (status.equals("0")) {

                    // editType values outside 0 to 2 skip the local update but still take the
                    // returned user and show the success toast.
                    switch (activity.editType) {
                        case 0:

                            AppConfig.currentUser.photo = activity.photo;
                            activity.user.photo = activity.photo;
                            UILApplication.getInstance().putPreference("photo",
                                    AppConfig.currentUser.photo);
                            // The avatar is drawn from the local picture at picPath, with the
                            // uploaded address kept as the view's tag.
                            Bitmap bitmap = activity.decodeBitmap(activity.picPath);
                            activity.views.avatarImage.setTag(activity.user.photo);
                            activity.views.avatarImage.setImageBitmap(bitmap);
                            break;
                        case 1:
                            AppConfig.currentUser.name = activity.nickname;
                            activity.user.name = activity.nickname;
                            activity.views.nicknameText.setText(activity.nickname);
                            break;
                        case 2:
                            // The tag holds the gender label set by the confirm button, not a
                            // code. A label containing 男 maps to sex "1" with blue text; any other
                            // label maps to "0" with pink.
                            String gender = (String) activity.views.sexText.getTag();
                            if (gender.contains("男")) {
                                AppConfig.currentUser.sex = "1";
                                activity.user.sex = "1";
                                activity.views.sexText.setTextColor(activity
                                        .getResources()
                                        .getColor(
                                                com.drameto.mobile.R.color.textview_blue));
                            } else {
                                AppConfig.currentUser.sex = "0";
                                activity.user.sex = "0";
                                activity.views.sexText.setTextColor(activity
                                        .getResources()
                                        .getColor(
                                                com.drameto.mobile.R.color.textview_pink));
                            }
                            // The chosen label becomes the visible text only after the server has
                            // accepted it.
                            activity.views.sexText.setText(gender);
                            break;
                    }

                    // Runs after the switch, so a returned user overwrites the field just set on
                    // currentUser; with no data the local change stays.
                    User user = JSON.parseObject(json.getString("data"),
                            User.class);
                    if (user != null) {
                        AppConfig.currentUser = user;
                    }

                    new ProfileSaveThread(this).start();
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
