/*
 * Text watcher for the first-login edit dialog. It shows the clear button while the dialog's field
 * holds text and hides it when the field is empty.
 */
package com.drameto.mobile.ui.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class FirstLoginInputWatcher implements TextWatcher {
	
	private FirstLoginActivity activity;
	
	FirstLoginInputWatcher(FirstLoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void afterTextChanged(Editable s) {
		// Reads the dialog's own field rather than s. GONE, unlike INVISIBLE, also frees the
		// button's layout space.
		if(activity.editDialogView.editText.length()>0){
			activity.editDialogView.clearButton.setVisibility(View.VISIBLE);
		}else{
			activity.editDialogView.clearButton.setVisibility(View.GONE);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	
}
