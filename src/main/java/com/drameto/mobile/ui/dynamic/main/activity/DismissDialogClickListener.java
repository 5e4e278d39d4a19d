/*
 * Cancel handler for the send-message dialog; it only dismisses the dialog it was built with and
 * opens nothing.
 */
package com.drameto.mobile.ui.dynamic.main.activity;

import android.app.Dialog;
import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {
	private final Dialog dialog;

	DismissDialogClickListener(DongTaiMenuClickListener activity,
			Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
