/*
 * Back button handler that finishes OtherActivity without saving anything.
 */
package com.drameto.mobile.ui.manager.customer.activity;

import android.view.View;

final class OtherBackListener implements View.OnClickListener {

    private OtherActivity activity;

    OtherBackListener(OtherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
