/*
 * Sequences the uploads of the add-or-edit consume screen, one file at a time. Code 10 means one
 * upload finished: the handler appends the returned pendingPath to photoUrls and starts the next
 * picture. After the last picture it uploads the voice file or calls submitEdit. After the voice
 * file it calls submitEdit. Codes 11, -1 and 13 only report failures.
 */
package com.drameto.mobile.ui.manager.consume.activity;

import android.os.Handler;
import android.os.Message;

import com.drameto.mobile.utils.AmrUtil;
import com.drameto.mobile.utils.LogUtil;

final class ConsumeUploadHandler extends Handler {

    private ConsumeAddOrEditActivity activity;

    ConsumeUploadHandler(ConsumeAddOrEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 11:
                // A failed edit sets pendingReupload so the activity can tell that the uploads
                // must be sent again.
                activity.pendingReupload = true;
                activity.progressDialog2.dismiss();
                activity.showToast("修改失败");
                break;
            case 10:
                // uploadIndex counts finished uploads and picks the branch. With two pictures, the
                // value 1 sends pictures[1], 2 closes the URL list, and 3 means the voice file has
                // finished.
                activity.uploadIndex++;
                // 一张一张上传,如果还有待传图片则一直循环上传
                if (activity.uploadIndex <= activity.pictures.size() - 1) {
                    activity.photoUrls = activity.photoUrls + activity.pendingPath + "::";
                    activity.uploadPicture(activity.pictures.get(activity.uploadIndex).path, "jpg");
                    LogUtil.e("uploadPic 图片", " uploadPic = " + activity.photoUrls);
                } else if (activity.uploadIndex == activity.pictures.size()) {
                    // 图片传输完成后,加最后一条图片链接
                    activity.photoUrls = activity.photoUrls + activity.pendingPath + "::";
                    // Drops the trailing two-character separator, so "a::b::" becomes "a::b".
                    activity.photoUrls = activity.photoUrls.substring(0, activity.photoUrls.length() - 2);
                    LogUtil.e("uploadPic", " uploadPic最终串 = " + activity.photoUrls);

                    // 图片传输完成后,上传音频
                    if (activity.isVoiceRemark && activity.hasNewRecording) {
                        // The voice file goes through the same upload call, so its success returns
                        // here as another code 10 with uploadIndex past the picture count.
                        activity.uploadPicture(AmrUtil.getInstance().getRecorderPath(), "amr");
                    } else {
                        // 提交修改
                        activity.submitEdit();
                    }
                } else if (activity.uploadIndex > activity.pictures.size()) {
                    // 音频传完成后
                    activity.remarkContent = activity.pendingPath;
                    LogUtil.e("uploadPic 发型", " uploadVoice = " + activity.remarkContent);
                    // 提交修改
                    activity.submitEdit();
                }
                break;
            case -1:
                // 显示下载失败
                activity.showToast("备注录音下载失败！");
                break;
            case 13:
                // 显示语音播放失败
                activity.showToast("语音播放失败，请重新播放！");
                break;
            default:
                break;
        }
    }
}
