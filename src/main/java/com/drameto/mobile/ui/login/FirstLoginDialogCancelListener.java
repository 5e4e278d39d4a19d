/*
 * Click listener that cancels the AlertDialog passed in at construction, so a button can close the
 * dialog it belongs to.
 */
package com.drameto.mobile.ui.login;

import android.app.AlertDialog;
import android.view.View;

final class FirstLoginDialogCancelListener implements View.OnClickListener {
	
	private final AlertDialog dialog;
	
	FirstLoginDialogCancelListener(FirstLoginActivity activity, AlertDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.cancel();
	}
}
