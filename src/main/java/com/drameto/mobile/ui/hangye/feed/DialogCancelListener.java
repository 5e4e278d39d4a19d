/*
 * Closes the given alert dialog by cancelling it when the view this listener is attached to is
 * clicked.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.app.AlertDialog;
import android.view.View;

final class DialogCancelListener implements View.OnClickListener {

	private final AlertDialog dialog;

	DialogCancelListener(MFQCollectionActivity activity,
			AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.cancel();
	}
}
