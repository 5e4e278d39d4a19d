/*
 * Click handler that only cancels the action dialog of the details activity it was built with.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.view.View;

/**
 * 取消事件
 */
final class ActionDialogCancelListener implements View.OnClickListener {
	private MFQDetailsActivity activity;
	
	ActionDialogCancelListener(MFQDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.actionDialog.cancel();
	}
}
