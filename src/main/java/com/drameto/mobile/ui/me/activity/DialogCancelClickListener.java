/*
 * Click listener that only cancels the dialog it was built with; the activity argument is taken
 * but not kept.
 */
package com.drameto.mobile.ui.me.activity;

import android.app.AlertDialog;
import android.view.View;

class DialogCancelClickListener implements View.OnClickListener {
    private final AlertDialog dialog;

    DialogCancelClickListener(PersonalDetailsActivity activity, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
