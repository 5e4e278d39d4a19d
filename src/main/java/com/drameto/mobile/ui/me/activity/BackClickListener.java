/*
 * Finishes the FocusedUsersActivity it was built with when the clicked view is tapped, closing
 * that screen.
 */
package com.drameto.mobile.ui.me.activity;

import android.view.View;

/**
 * 返回按钮
 */
final class BackClickListener implements View.OnClickListener {
    private FocusedUsersActivity activity;

    BackClickListener(FocusedUsersActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
