/*
 * Back button handler that finishes JobActivity without saving anything.
 */
package com.drameto.mobile.ui.manager.customer.activity;

import android.view.View;

final class JobBackListener implements View.OnClickListener {

    private JobActivity activity;

    JobBackListener(JobActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
