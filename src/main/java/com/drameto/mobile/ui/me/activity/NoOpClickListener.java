/*
 * Click listener whose handler does nothing; the activity passed in is not stored.
 */
package com.drameto.mobile.ui.me.activity;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {

    NoOpClickListener(ShowProductionActivity activity) {
    }

    public void onClick(View view) {
    }

}
