/*
 * On any click on its view, closes the WelcomeActivity it was built with.
 */
package com.drameto.mobile.ui.me.setting;

import android.view.View;

final class WelcomeBackClickListener implements View.OnClickListener {
	private WelcomeActivity activity;

	WelcomeBackClickListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.finish();
	}
}
