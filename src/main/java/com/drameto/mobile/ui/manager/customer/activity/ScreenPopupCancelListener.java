/*
 * Closes ScreenActivity's picker dialog on click, leaving the filter and its labels as they were.
 */
package com.drameto.mobile.ui.manager.customer.activity;

import android.view.View;

final class ScreenPopupCancelListener implements View.OnClickListener {

	private ScreenActivity screenActivity;

	ScreenPopupCancelListener(ScreenActivity activity) {
		screenActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		screenActivity.pickerDialog.cancel();
	}
}
