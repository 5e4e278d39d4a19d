/*
 * Text watcher for the forgot-password phone field. It shows backView while the field has text and
 * makes it INVISIBLE when the field is empty.
 */
package com.drameto.mobile.ui.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class ForgetPwdInputWatcher implements TextWatcher {
	
	private ForgetPwdActivity activity;
	
	ForgetPwdInputWatcher(ForgetPwdActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void afterTextChanged(Editable s) {
		
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// Runs on every change and reads the field itself rather than s. INVISIBLE keeps
		// backView's layout space, so nothing shifts.
		if (activity.phoneEdit.length() > 0) {
			activity.backView.setVisibility(View.VISIBLE);
		} else {
			activity.backView.setVisibility(View.INVISIBLE);
		}
	}
	
}
