/*
 * Finishes the given BaseActivity when any view it is attached to is clicked.
 */
package com.drameto.mobile.ui;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

	FinishClickListener(BaseActivity context) {
		this.activity = context;
	}

	private BaseActivity activity;

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
