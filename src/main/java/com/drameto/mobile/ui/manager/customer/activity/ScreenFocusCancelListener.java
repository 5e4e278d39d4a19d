/*
 * Closes ScreenActivity's picker dialog when the watched view gains focus, but only if that dialog
 * exists and is showing; losing focus does nothing.
 */
package com.drameto.mobile.ui.manager.customer.activity;

import android.view.View;

final class ScreenFocusCancelListener implements View.OnFocusChangeListener {
	
	private ScreenActivity screenActivity;
	
	ScreenFocusCancelListener(ScreenActivity screenActivity) {
		this.screenActivity = screenActivity;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus && screenActivity.pickerDialog != null && screenActivity.pickerDialog.isShowing()) {
			screenActivity.pickerDialog.cancel();
		}
	}
}
