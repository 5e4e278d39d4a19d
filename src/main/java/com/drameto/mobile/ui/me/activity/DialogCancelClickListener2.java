/*
 * Cancel button for an EditBirthdayActivity dialog. It only cancels the dialog it was given; the
 * activity argument is not kept.
 */
package com.drameto.mobile.ui.me.activity;

import android.app.AlertDialog;
import android.view.View;

final class DialogCancelClickListener2 implements View.OnClickListener {
	private final AlertDialog dialog;

	DialogCancelClickListener2(final EditBirthdayActivity activity, final AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		this.dialog.cancel();
	}
}
