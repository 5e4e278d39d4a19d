/*
 * Back listener for the forgot-password screen. It hides the soft keyboard using the phone field's
 * window token, then finishes the activity.
 */
package com.drameto.mobile.ui.login;

import android.view.View;

import com.ralnolio.api.AppHelper;

final class ForgetPwdBackListener implements View.OnClickListener {
	
	private ForgetPwdActivity activity;
	
	ForgetPwdBackListener(ForgetPwdActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		AppHelper.hideKeyboard(activity.getSelf(),
				activity.phoneEdit.getWindowToken());
		activity.finish();
	}

}
