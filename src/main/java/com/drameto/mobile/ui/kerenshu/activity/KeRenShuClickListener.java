/*
 * Opens KeShuDetailsActivity when the view it listens to is clicked, using the activity passed in
 * to start it.
 */
package com.drameto.mobile.ui.kerenshu.activity;

import android.view.View;

final class KeRenShuClickListener implements View.OnClickListener {
	private KeRenShuActivity activity;

	KeRenShuClickListener(KeRenShuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.openActivity(KeShuDetailsActivity.class);
	}
}
