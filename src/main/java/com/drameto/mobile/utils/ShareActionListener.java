/*
 * Turns share outcomes reported by the share SDK into empty messages posted to
 * ShareSDKUtils.handler. Success sends 1. An error sends 3 when it is a
 * WechatClientNotExistException and 0 otherwise. A cancellation sends 2, and whoever handles that
 * handler decides what each code shows.
 */
package com.drameto.mobile.utils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import java.util.HashMap;

final class ShareActionListener implements PlatformActionListener {

    @Override
    public void onCancel(Platform platform, int action) {
        LogUtil.e("onCancel", "arg0 = " + platform);
        // Cancellations from QZone post nothing, so the handler never gets code 2 for that
        // platform.
        if (!(platform instanceof QZone)) {
            ShareSDKUtils.handler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        LogUtil.e("onComplete", "arg0 = " + platform + " map = " + result);
        ShareSDKUtils.handler.sendEmptyMessage(1);
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        LogUtil.e("onError", "arg0 = " + platform.getName() + " throwable = " + throwable.toString());
        if (throwable instanceof WechatClientNotExistException) {
            ShareSDKUtils.handler.sendEmptyMessage(3);
        } else {
            ShareSDKUtils.handler.sendEmptyMessage(0);
        }
    }
}
