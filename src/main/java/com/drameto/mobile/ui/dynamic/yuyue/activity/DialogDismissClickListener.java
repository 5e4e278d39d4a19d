/*
 * Click handler that dismisses the DialogUtil it was given at construction; the activity argument
 * is not stored.
 */
package com.drameto.mobile.ui.dynamic.yuyue.activity;

import android.view.View;

import com.drameto.mobile.utils.DialogUtil;

final class DialogDismissClickListener implements View.OnClickListener {
	private final DialogUtil dialogUtil;

	DialogDismissClickListener(JourneyListActivity activity, DialogUtil dialogUtil) {
		this.dialogUtil = dialogUtil;
	}

	@Override
	public final void onClick(View v) {
		dialogUtil.dismiss();
	}
}
