/*
 * Dialog button listener that starts the settings screen's update process, whichever button was
 * pressed.
 */
package com.drameto.mobile.ui.me.setting;

import android.content.DialogInterface;

final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    private SettingActivity activity;

    ConfirmDialogListener(SettingActivity setting) {
        this.activity = setting;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.startUpdate();
    }
}
