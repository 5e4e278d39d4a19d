/*
 * Click listener that dismisses the dialog held by its FlashActivity's dialogUtil, so that dialog
 * must already exist when a click arrives.
 */
package com.drameto.mobile.ui.login.flash;

import android.view.View;

/**
 * 取消对话框弹出
 */
class FlashDismissDialogListener implements View.OnClickListener{

    private FlashActivity activity;

    FlashDismissDialogListener(FlashActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.dialogUtil.dialog.dismiss();
    }
}
