/*
 * Click handler that cancels the birthday activity's picker dialog, read from the activity's field
 * when the click happens.
 */
package com.drameto.mobile.ui.manager.customer.activity;

import android.view.View;

final class BirthdayCancelListener implements View.OnClickListener {

    private BirthdayActivity activity;

    BirthdayCancelListener(BirthdayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pickerDialog.cancel();
    }
}
