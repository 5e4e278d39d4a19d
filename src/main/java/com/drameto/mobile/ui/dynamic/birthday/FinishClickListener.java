/*
 * Closes the birthday activity when the action bar's left button is tapped.
 */
package com.drameto.mobile.ui.dynamic.birthday;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    private DongTaiBirthdayActivity activity;

    FinishClickListener(DongTaiBirthdayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
