/*
 * Click handler that hides the activity's style popup by setting it GONE, which also frees its
 * layout space.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.view.View;

final class HideViewClickListener implements View.OnClickListener {
	private MFQDetailsActivity activity;

	HideViewClickListener(MFQDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.stylePopup.setVisibility(View.GONE);
	}
}
