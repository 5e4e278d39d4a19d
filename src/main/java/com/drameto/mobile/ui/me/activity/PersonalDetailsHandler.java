/*
 * Turns avatar-upload results into UI actions on the handler's looper thread. Message 10, sent
 * after a successful upload, saves the user info; 11 shows the upload-failed toast; any other code
 * is ignored.
 */
package com.drameto.mobile.ui.me.activity;

import android.os.Handler;
import android.os.Message;

class PersonalDetailsHandler extends Handler {

    private PersonalDetailsActivity activity;

    PersonalDetailsHandler(PersonalDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
            case 11:
                activity.showToast("头像上传失败");
                break;
            case 10:
                activity.saveUserInfo();
                break;
            default:
                break;
        }
    }


}
