/*
 * Shows the remark input's clear button while the input has text and hides it when the input is
 * empty. A change that arrives while the activity's loading flag is set only clears the flag.
 */
package com.drameto.mobile.ui.me.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 输入监听回调
 */
final class RemarkTextWatcher2 implements TextWatcher {

	private EditBeiZhuMingActivity activity;

	RemarkTextWatcher2(final EditBeiZhuMingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {

	}

	@Override
	public final void beforeTextChanged(CharSequence s,
			int start, int count, int after) {

	}

	@Override
	public final void onTextChanged(CharSequence s, int start,
			int before, int count) {
		// For example, with loading true and the text set to "abc", the flag drops to false and
		// the button is untouched. The next edit shows it.
		if (activity.loading) {
			activity.loading = false;
		} else if (activity.nameInput.length() > 0) {
			activity.clearButton.setVisibility(View.VISIBLE);
		} else {
			activity.clearButton.setVisibility(View.GONE);
		}
	}
}
