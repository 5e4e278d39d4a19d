/*
 * Closes the re-login prompt when its cancel button is clicked, without opening any other page.
 */
package com.drameto.mobile.ui.login;

import android.view.View;

/**
 * 取消：只关闭提示
 */
final class CloseDialogListener implements View.OnClickListener {

	private AgainLoginDialogActivity activity;

	CloseDialogListener(AgainLoginDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
