/*
 * Receives share callbacks and turns each into a message for the share screen's handler: 0 for an
 * error, 1 for completion and 2 for a cancel. Results are only logged here, and the handler
 * decides what the user sees.
 */
package com.drameto.mobile.ui.me.setting;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.tencent.qzone.QZone;

import com.drameto.mobile.utils.LogUtil;

import java.util.HashMap;

final class SharePlatformListener implements PlatformActionListener {
    private ShareActivity activity;

    SharePlatformListener(ShareActivity share) {
        this.activity = share;

    }

    @Override
    public final void onCancel(Platform platform, int action) {
        LogUtil.e("onCancel", "arg0 = " + platform);
        // A cancel from QZone sends no message; other platforms report code 2.
        if (!(platform instanceof QZone)) {
            this.activity.handler.sendEmptyMessage(2);
        }

    }

    @Override
    public final void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        LogUtil.e("onComplete", "arg0 = " + platform + " map = " + result);
        this.activity.handler.sendEmptyMessage(1);
    }

    @Override
    public final void onError(Platform platform, int action, Throwable error) {
        // platform.getName() is dereferenced here, so a null platform throws in this callback,
        // while the other two only concatenate it.
        LogUtil.e("onError", "arg0 = " + platform.getName() + " throwable = " + error.toString());
        this.activity.handler.sendEmptyMessage(0);
    }
}
