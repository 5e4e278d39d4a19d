/*
 * Skip listener for the second login screen. It opens the main tab screen without logging in and
 * finishes the current activity.
 */
package com.drameto.mobile.ui.login;

import android.view.View;

import com.drameto.mobile.ui.TabMainActivity;

final class Login2SkipClickListener implements View.OnClickListener {
	
	private LoginActivity2 activity;
	
	Login2SkipClickListener(LoginActivity2 activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.openActivity(TabMainActivity.class);
		activity.finish();
	}
}
