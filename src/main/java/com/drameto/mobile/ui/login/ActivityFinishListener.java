/*
 * Click listener that closes the RegisterActivity it was built with, whatever view is clicked.
 */
package com.drameto.mobile.ui.login;

import android.view.View;

final class ActivityFinishListener implements View.OnClickListener {
    private RegisterActivity activity;
    ActivityFinishListener( RegisterActivity activity){
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
