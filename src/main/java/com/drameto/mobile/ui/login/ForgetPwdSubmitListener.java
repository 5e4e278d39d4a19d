/*
 * Submit listener for the forgot-password screen. Only when checkPhoneInput accepts the input does
 * it hide the keyboard and request a reset for the phone field's text.
 */
package com.drameto.mobile.ui.login;

import android.view.View;

import com.ralnolio.api.AppHelper;

final class ForgetPwdSubmitListener implements View.OnClickListener {
	
	private ForgetPwdActivity activity;
	
	ForgetPwdSubmitListener(ForgetPwdActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		if (activity.checkPhoneInput()) {
			AppHelper.hideKeyboard(activity.getSelf(),
					activity.phoneEdit.getWindowToken());
			activity.requestFindPassword(ForgetPwdActivity.getViewText(activity.phoneEdit));
		}
	}

}
