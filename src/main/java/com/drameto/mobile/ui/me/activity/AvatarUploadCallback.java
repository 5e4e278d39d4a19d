/*
 * Receives the avatar upload outcome for PersonalCenterActivity and passes the next step to its
 * handler: message 10 saves the profile with the new photo URL, message 11 reports failure.
 */
package com.drameto.mobile.ui.me.activity;

import com.alibaba.fastjson.JSON;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.upload.UploadCallback;
import com.drameto.mobile.utils.upload.UploadResult;

final class AvatarUploadCallback implements UploadCallback {

    private PersonalCenterActivity activity;

    AvatarUploadCallback(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onUploadMessage(int responseCode, String message) {

        LogUtil.e("onUploadDone", "responseCode###" + responseCode + "onUploadDone#########"
                + message);

        // Code 1 means the upload went through; an empty body still counts as failure, since there
        // is no address to store.
        if (responseCode == 1) { // 上传头像成功

            if (message.length() > 0) {

                UploadResult result = JSON.parseObject(message, UploadResult.class);
                // Joins the returned server host and path with a slash; the loading dialog stays
                // up here because the profile save follows.
                activity.photoPath = "http://" + result.getServer() + "/"
                        + result.getUrl();
                activity.handler.sendEmptyMessage(10);
            } else {
                activity.dismissLoadingDialog();
                activity.handler.sendEmptyMessage(11);
            }
        } else { // 上传头像失败

            activity.dismissLoadingDialog();
            activity.handler.sendEmptyMessage(11);
        }
    }
}
