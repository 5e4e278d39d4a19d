/*
 * Opens the settings screen, passing on the version info held by the personal center.
 */
package com.drameto.mobile.ui.me.activity;

import android.view.View;

import com.drameto.mobile.ui.me.setting.SettingActivity;

final class OpenSettingListener implements View.OnClickListener {

    private PersonalCenterActivity activity;

    OpenSettingListener(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // versionInfo is whatever VersionResponseHandler last stored, so it may be null if that
        // check has not answered or got no data.
        activity.openActivityWithExtra(SettingActivity.class, "version",
                activity.versionInfo);
    }
}
