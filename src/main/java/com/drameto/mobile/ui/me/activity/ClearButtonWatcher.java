/*
 * Shows ModifyPhoneActivity's clear button while the phone field holds text and hides it when the
 * field is empty.
 */
package com.drameto.mobile.ui.me.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class ClearButtonWatcher implements TextWatcher {
	private ModifyPhoneActivity activity;

	ClearButtonWatcher(ModifyPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
	}

	@Override
	public final void beforeTextChanged(CharSequence text, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence text, int start, int before,
			int count) {
		// Reads the field itself rather than the passed text. INVISIBLE, not GONE, keeps the
		// button's space in the layout, so the field does not shift as it toggles.
		if (this.activity.phoneInput.length() > 0) {
			this.activity.clearButton.setVisibility(View.VISIBLE);
		} else {
			this.activity.clearButton.setVisibility(View.INVISIBLE);
		}

	}
}
