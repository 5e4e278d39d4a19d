/*
 * Receives the result of an avatar upload and reports back through the activity's handler. A
 * successful reply becomes a photo address on the activity and message 10; any failure closes the
 * loading dialog and sends message 11.
 */
package com.drameto.mobile.ui.me.activity;

import com.alibaba.fastjson.JSON;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.upload.UploadCallback;
import com.drameto.mobile.utils.upload.UploadResult;

class AvatarUploadCallback2 implements UploadCallback {

    private PersonalDetailsActivity activity;

    AvatarUploadCallback2(PersonalDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUploadMessage(int responseCode, String responseMessage) {
        LogUtil.e("onUploadDone", "responseCode###" + responseCode
                + "onUploadDone#########" + responseMessage);
        // Code 1 means the upload succeeded.
        if (responseCode == 1) {
            // An empty body is handled like a failure, even though the code was 1.
            if (responseMessage.length() > 0) {
                UploadResult uploadResult = JSON.parseObject(responseMessage,
                        UploadResult.class);
                activity.photo = "http://" + uploadResult.getServer() + "/"
                        + uploadResult.getUrl();
                activity.handler.sendEmptyMessage(10);
            } else {
                activity.dismissLoadingDialog();
                activity.handler.sendEmptyMessage(11);
            }
        } else {
            activity.dismissLoadingDialog();
            activity.handler.sendEmptyMessage(11);
        }
    }

}
