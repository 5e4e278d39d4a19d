/*
 * Cancels the details screen's image dialog whenever the view this listener is attached to is
 * clicked.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	private MFQDetailsActivity activity;
	
	CancelClickListener(MFQDetailsActivity mfqDetailsActivity) {
		this.activity = mfqDetailsActivity;
	}


	@Override
	public final void onClick(View v) {
		activity.imageDialog.cancel();
	}
}
