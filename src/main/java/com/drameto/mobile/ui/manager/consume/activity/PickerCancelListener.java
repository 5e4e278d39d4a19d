/*
 * Closes ConsumeAddOrEditActivity's pickerDialog on click without reading the picker, so consume
 * is left unchanged.
 */
package com.drameto.mobile.ui.manager.consume.activity;

import android.view.View;

final class PickerCancelListener implements View.OnClickListener {
	private ConsumeAddOrEditActivity activity;

	PickerCancelListener(final ConsumeAddOrEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.pickerDialog.cancel();
	}
}
