/*
 * Skip listener for the login screen. It opens the main tab screen without logging in and finishes
 * the current activity.
 */
package com.drameto.mobile.ui.login;

import android.view.View;

import com.drameto.mobile.ui.TabMainActivity;

final class LoginSkipClickListener implements View.OnClickListener {
	
	private LoginActivity activity;
	
	LoginSkipClickListener(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.openActivity(TabMainActivity.class);
		activity.finish();
	}
}
