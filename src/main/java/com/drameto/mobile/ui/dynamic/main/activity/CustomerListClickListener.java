/*
 * Button handler in the send-message dialog. It dismisses the dialog first, then opens the
 * customer list through the activity held by the menu listener that built the dialog.
 */
package com.drameto.mobile.ui.dynamic.main.activity;

import android.app.Dialog;
import android.view.View;

import com.drameto.mobile.ui.manager.customer.activity.CustomerListActivity;

final class CustomerListClickListener implements View.OnClickListener {
	private final Dialog dialog;
	private DongTaiMenuClickListener menuListener;

	CustomerListClickListener(DongTaiMenuClickListener activity,
			Dialog dialog) {
		menuListener = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		menuListener.activity.openActivity(CustomerListActivity.class);
	}

}
