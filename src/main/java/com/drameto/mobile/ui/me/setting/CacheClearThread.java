/*
 * Background thread that deletes the files under the calvilin/art folder below the app's root
 * path. It then reports to the settings handler with message 0 on success, or 1 when any exception
 * is thrown.
 */
package com.drameto.mobile.ui.me.setting;

import com.drameto.mobile.utils.FileUtil;

import com.ralnolio.api.AppHelper;

final class CacheClearThread extends Thread {
    private SettingActivity activity;

    CacheClearThread(SettingActivity setting) {
        this.activity = setting;
    }

    @Override
    public final void run() {
        try {
            AppHelper.deleteFiles(FileUtil.getRootPath() + "/calvilin/art", false);
            this.activity.handler.sendEmptyMessage(0);
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.handler.sendEmptyMessage(1);
        }

    }
}
