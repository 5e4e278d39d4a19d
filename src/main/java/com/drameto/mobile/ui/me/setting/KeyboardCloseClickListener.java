/*
 * Click listener for the password screen that hides the soft keyboard, using the confirm-password
 * field's window token, and then finishes the activity.
 */
package com.drameto.mobile.ui.me.setting;

import android.view.View;

import com.ralnolio.api.AppHelper;

// 隐藏键盘
final class KeyboardCloseClickListener implements android.view.View.OnClickListener {
    private ModifyPWDActivity activity;

    KeyboardCloseClickListener(ModifyPWDActivity modify) {
        this.activity = modify;

    }

    @Override
    public final void onClick(View view) {
        AppHelper.hideKeyboard(this.activity.getSelf(), this.activity.confirmPwdInput.getWindowToken());
        this.activity.finish();
    }
}
