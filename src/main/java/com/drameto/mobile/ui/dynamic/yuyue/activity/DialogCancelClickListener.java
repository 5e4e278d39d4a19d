/*
 * Button handler that only cancels the activity's shared dialog and changes no other activity
 * state.
 */
package com.drameto.mobile.ui.dynamic.yuyue.activity;

import android.view.View;

final class DialogCancelClickListener implements View.OnClickListener {
	private JourneyListActivity activity;

	DialogCancelClickListener(JourneyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.dialog.cancel();
	}
}
