/*
 * Click listener that switches from the first-login screen to the login screen and finishes this
 * activity, so Back does not return to it.
 */
package com.drameto.mobile.ui.login;

import android.view.View;

final class FirstLoginToLoginListener implements View.OnClickListener {
	
	private FirstLoginActivity activity;
	
	FirstLoginToLoginListener(FirstLoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.openActivity(LoginActivity.class);
		activity.finish();
	}
}
