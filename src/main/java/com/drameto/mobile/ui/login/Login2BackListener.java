/*
 * Back listener for the second login screen that only finishes the activity.
 */
package com.drameto.mobile.ui.login;

import android.view.View;

final class Login2BackListener implements View.OnClickListener {
	
	private LoginActivity2 activity;
	
	Login2BackListener(LoginActivity2 activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
