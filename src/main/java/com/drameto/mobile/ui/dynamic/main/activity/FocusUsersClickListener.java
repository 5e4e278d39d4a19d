/*
 * Handler for the dialog button that opens FocusedUsersActivity through the menu listener's
 * activity. Unlike the customer-list button, it opens the screen first and dismisses the dialog
 * afterwards.
 */
package com.drameto.mobile.ui.dynamic.main.activity;

import android.app.Dialog;
import android.view.View;

import com.drameto.mobile.ui.me.activity.FocusedUsersActivity;

final class FocusUsersClickListener implements View.OnClickListener {
	private final Dialog dialog;
	private DongTaiMenuClickListener menuListener;

	FocusUsersClickListener(DongTaiMenuClickListener activity,
			Dialog dialog) {
		menuListener = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		menuListener.activity.openActivity(FocusedUsersActivity.class);
		dialog.dismiss();
	}

}
