/*
 * Clear button that empties the remark input. If RemarkTextWatcher2 watches that input, the change
 * also hides the clear button.
 */
package com.drameto.mobile.ui.me.activity;

import android.view.View;

final class RemarkClearClickListener implements View.OnClickListener {

	private EditBeiZhuMingActivity activity;

	RemarkClearClickListener(final EditBeiZhuMingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.nameInput.setText("");
	}

}
