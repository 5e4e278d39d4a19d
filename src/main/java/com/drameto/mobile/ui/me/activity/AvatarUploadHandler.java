/*
 * Runs the follow-up of an avatar upload: 10 saves the user info, 11 shows a failure toast, and
 * any other code is ignored.
 */
package com.drameto.mobile.ui.me.activity;

import android.os.Handler;
import android.os.Message;

final class AvatarUploadHandler extends Handler {

    private PersonalCenterActivity activity;

    AvatarUploadHandler(PersonalCenterActivity activity) {
        // The no-argument Handler constructor binds to the looper of the thread that creates it,
        // so messages run there.
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {

        switch (msg.what) {
            case 10: // 保存用户头像
                activity.saveUserInfo();
                break;

            case 11:
                activity.showToast("头像上传失败");
                break;
        }
    }
}
