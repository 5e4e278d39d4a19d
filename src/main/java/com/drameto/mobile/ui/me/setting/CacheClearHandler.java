/*
 * Main-thread handler for cache-clearing results. Message 0 shows a success toast and "0M", 1
 * shows a failure toast, and 2 only resets the size text. The loading dialog is dismissed for
 * every message, including unknown codes.
 */
package com.drameto.mobile.ui.me.setting;

import android.os.Handler;
import android.os.Message;

final class CacheClearHandler extends Handler {
    private SettingActivity activity;

    CacheClearHandler(SettingActivity setting) {
        this.activity = setting;

    }

    @Override
    public final void handleMessage(Message message) {
        this.activity.dismissLoadingDialog();
        switch (message.what) {
            case 0:
                this.activity.showToast("清理完成");
                this.activity.versionText.setText("0M");
                return;
            case 1:
                this.activity.showToast("清理失败");
                return;
            case 2:
                // Produces "0.0M", unlike the "0M" written after a successful clear.
                this.activity.versionText.setText(new StringBuilder(String.valueOf(0.0)).append("M").toString());
                return;
            default:
                return;
        }
    }
}
