/*
 * Text watcher for the login screen's username field. It shows the clear button while the field
 * has text and hides it with GONE when the field is empty.
 */
package com.drameto.mobile.ui.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class LoginInputWatcher implements TextWatcher {
	
	private LoginActivity activity;
	
	LoginInputWatcher(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// Reads usernameInput directly rather than the edited text s.
		if(activity.usernameInput.length()>0){
			activity.clearButton.setVisibility(View.VISIBLE);
		}else{
			activity.clearButton.setVisibility(View.GONE);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

}
