/*
 * Cancels ScreenActivity's open picker dialog as soon as the view it is attached to gains focus; a
 * missing or hidden dialog is left alone.
 */
package com.drameto.mobile.ui.manager.customer.activity;

import android.view.View;

final class ScreenFocusDismissListener implements View.OnFocusChangeListener {
	
	private ScreenActivity screenActivity;
	
	ScreenFocusDismissListener(ScreenActivity screenActivity) {
		this.screenActivity = screenActivity;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus && screenActivity.pickerDialog != null &&  screenActivity.pickerDialog.isShowing()) {
			screenActivity.pickerDialog.cancel();
		}
	}
}
