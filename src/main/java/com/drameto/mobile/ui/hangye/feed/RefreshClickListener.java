/*
 * Click handler that closes the action dialog, shows the loading view and calls destroyStyle on
 * the details activity, in that order.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
	
	private MFQDetailsActivity activity;
	
	RefreshClickListener(MFQDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.actionDialog.cancel();
		activity.showLoadingData();
		activity.destroyStyle();
	}
}
