/*
 * Click handler that closes the fans list screen by finishing its activity, returning to the
 * screen that opened it.
 */
package com.drameto.mobile.ui.me.activity;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    private FansUsersActivity activity;

    FinishClickListener(FansUsersActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
