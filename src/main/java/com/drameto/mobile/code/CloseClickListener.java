/*
 * Finishes the given CaptureActivity when its close button is clicked.
 */
package com.drameto.mobile.code;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	private CaptureActivity activity;

	CloseClickListener(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
