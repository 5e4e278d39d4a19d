/*
 * Click handler that cancels the given AlertDialog; the activity argument is not stored, so a
 * click only touches the dialog.
 */
package com.drameto.mobile.ui.dynamic.yuyue.activity;

import android.app.AlertDialog;
import android.view.View;

final class CancelDialogClickListener implements android.view.View.OnClickListener {
    CancelDialogClickListener(AddJourneyActivity activity, AlertDialog alertDialog) {
        dialog = alertDialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.cancel();
    }

    private final android.app.AlertDialog dialog;
}
