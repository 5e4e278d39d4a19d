/*
 * Forwards a click to the activity it was built with, asking it to show its action dialog for the
 * object that activity returns from getSelf().
 */
package com.drameto.mobile.ui.hangye.feed;

import android.view.View;

final class MFQDetailsClickListener implements View.OnClickListener {

	private MFQDetailsActivity activity;

	MFQDetailsClickListener(MFQDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.showActionDialog(activity.getSelf());
	}

}
