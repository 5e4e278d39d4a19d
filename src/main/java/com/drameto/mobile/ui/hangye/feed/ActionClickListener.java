/*
 * Forwards every click on the view it is attached to to the publish activity's showCancelDialog,
 * whichever view was clicked.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
	private PublishActivity activity;
	
	ActionClickListener(PublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.showCancelDialog();										
	}
}
