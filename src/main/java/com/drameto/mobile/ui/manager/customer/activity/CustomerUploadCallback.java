/*
 * Turns the avatar upload result into a message for CustomerAvatarHandler. Response code 1 with a
 * non-empty body is parsed as UploadResult and becomes the photo URL on both the activity and the
 * customer, followed by message 1. Every other case sends -1.
 */
package com.drameto.mobile.ui.manager.customer.activity;

import com.alibaba.fastjson.JSON;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.upload.UploadCallback;
import com.drameto.mobile.utils.upload.UploadResult;

final class CustomerUploadCallback implements UploadCallback {

    private CustomerActivity activity;

    CustomerUploadCallback(CustomerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUploadMessage(int responseCode, String message) {
        LogUtil.i("devlog", "responseCode###" + responseCode + "message#########" + message);
        if (responseCode == 1) {
            if (message.length() > 0) {
                UploadResult result = JSON.parseObject(message, UploadResult.class);
                activity.photoUrl = "http://" + result.getServer() + "/" + result.getUrl();
                activity.customer.setPhoto(activity.photoUrl);
                // The photo URL is set before the message is sent, because the handler submits the
                // edit using it.
                activity.handler.sendEmptyMessage(1);
            } else {
                activity.handler.sendEmptyMessage(-1);
            }
        } else {
            activity.handler.sendEmptyMessage(-1);
        }
    }
}
