/*
 * Keeps the remark dialog's clear button in step with its text in OtherPersonActivity: shown when
 * there is text, GONE when the field is empty.
 */
package com.drameto.mobile.ui.me.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class RemarkTextWatcher implements TextWatcher {
	private OtherPersonActivity activity;

	RemarkTextWatcher(OtherPersonActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		// Reaches the field through the activity's current remarkDialog, so it only works while
		// that dialog exists.
		if (activity.remarkDialog.editText.length() > 0) {
			activity.remarkDialog.clearButton.setVisibility(View.VISIBLE);
		} else {
			activity.remarkDialog.clearButton.setVisibility(View.GONE);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence text, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence text, int start, int before,
			int count) {
	}
}
