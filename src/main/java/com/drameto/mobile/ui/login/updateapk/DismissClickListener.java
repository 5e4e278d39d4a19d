/*
 * Closes the update dialog when its cancel view is clicked, by finishing the activity given at
 * construction.
 */
package com.drameto.mobile.ui.login.updateapk;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

	private UpDateAPKDialogActivity activity;
	
	DismissClickListener(UpDateAPKDialogActivity _activity){
		this.activity = _activity;
	}
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
