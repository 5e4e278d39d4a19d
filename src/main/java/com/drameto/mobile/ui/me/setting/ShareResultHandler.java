/*
 * Shows the share outcome as a toast: message 0 means failure, 1 success and 2 cancelled, and any
 * other code is ignored. These are the codes SharePlatformListener sends.
 */
package com.drameto.mobile.ui.me.setting;

import android.os.Handler;
import android.os.Message;

final class ShareResultHandler extends Handler {
    private ShareActivity activity;

    ShareResultHandler(ShareActivity share) {
        this.activity = share;

    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                this.activity.showToast("分享失败");
                return;
            case 1:
                this.activity.showToast("分享成功");
                return;
            case 2:
                this.activity.showToast("取消分享");
                return;
            default:
        }
    }
}
