/*
 * Click listener that empties the forgot-password phone field, which also triggers that field's
 * text watchers.
 */
package com.drameto.mobile.ui.login;

import android.view.View;

final class ForgetPwdClearListener implements View.OnClickListener {
	
	private ForgetPwdActivity activity;
	
	ForgetPwdClearListener(ForgetPwdActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.phoneEdit.setText("");
	}
	
}
