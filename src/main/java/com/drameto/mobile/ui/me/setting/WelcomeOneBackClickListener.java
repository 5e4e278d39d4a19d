/*
 * Finishes the WelcomeActivity1 instance it holds whenever its view is clicked.
 */
package com.drameto.mobile.ui.me.setting;

import android.view.View;

final class WelcomeOneBackClickListener implements View.OnClickListener {
	private WelcomeActivity1 activity;

	WelcomeOneBackClickListener(WelcomeActivity1 activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.finish();
	}
}
