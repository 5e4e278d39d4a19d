/*
 * Text watcher whose three callbacks all have empty bodies, so attaching it reacts to no text
 * change; the constructor ignores its activity argument.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.text.Editable;
import android.text.TextWatcher;

final class EmptyTextWatcher implements TextWatcher {
	
	EmptyTextWatcher(MFQDetailsActivity activity) {
	}
	
	@Override
	public void afterTextChanged(Editable s) {
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
}
