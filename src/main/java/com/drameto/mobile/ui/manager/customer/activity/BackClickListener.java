/*
 * Click handler that just closes the BirthdayActivity it was built with.
 */
package com.drameto.mobile.ui.manager.customer.activity;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	private BirthdayActivity birthdayActivity;

	BackClickListener(BirthdayActivity serverActivity) {
		this.birthdayActivity = serverActivity;
	}

	@Override
	public final void onClick(View v) {
		birthdayActivity.finish();
	}
}
