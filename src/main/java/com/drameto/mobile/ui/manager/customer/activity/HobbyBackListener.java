/*
 * Back button handler that finishes HobbyActivity without saving anything.
 */
package com.drameto.mobile.ui.manager.customer.activity;

import android.view.View;

final class HobbyBackListener implements View.OnClickListener {

    private HobbyActivity activity;

    HobbyBackListener(HobbyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
