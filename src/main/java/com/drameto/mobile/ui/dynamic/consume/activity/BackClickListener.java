/*
 * Closes the consume list screen by finishing its activity when the action bar's left button,
 * wired in onCreate, is clicked.
 */
package com.drameto.mobile.ui.dynamic.consume.activity;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    private ConsumeListActivity activity;

    BackClickListener(ConsumeListActivity consumeListActivity) {
	    this.activity = consumeListActivity;
    }

    public final void onClick(View v) {
	    this.activity.finish();
    }
}
