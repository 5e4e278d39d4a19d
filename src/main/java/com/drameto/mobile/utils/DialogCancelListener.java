/*
 * Click handler that cancels the dialog held in CameraUtil's static alertDialog field.
 */
package com.drameto.mobile.utils;

import android.view.View;

final class DialogCancelListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        CameraUtil.alertDialog.cancel();
    }
}
