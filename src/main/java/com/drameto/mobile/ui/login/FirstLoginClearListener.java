/*
 * Click listener for the first-login edit dialog. A click empties the dialog's text field, and
 * setText also notifies that field's text watchers.
 */
package com.drameto.mobile.ui.login;

import android.view.View;

final class FirstLoginClearListener implements View.OnClickListener {
	
	private FirstLoginActivity activity;
	
	FirstLoginClearListener(FirstLoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.editDialogView.editText.setText("");
	}
}
