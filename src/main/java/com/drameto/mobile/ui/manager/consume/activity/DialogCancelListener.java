/*
 * Only cancels ConsumeAddOrEditActivity's shared pickerDialog on click, so any value picked there
 * is discarded.
 */
package com.drameto.mobile.ui.manager.consume.activity;

import android.view.View;

final class DialogCancelListener implements View.OnClickListener {

	private ConsumeAddOrEditActivity activity;

	DialogCancelListener(final ConsumeAddOrEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.pickerDialog.cancel();
	}
}
