/*
 * Click listener for an option in a first-login dialog. It always closes the dialog, and for
 * option 0 it copies the picker choice into the sex label and the sex field.
 */
package com.drameto.mobile.ui.login;

import android.app.AlertDialog;
import android.view.View;

import com.drameto.mobile.utils.LogUtil;

final class FirstLoginOptionClickListener implements View.OnClickListener {
	
	private FirstLoginActivity activity;
	private final AlertDialog dialog;
	private final int index;
	
	FirstLoginOptionClickListener(FirstLoginActivity activity, AlertDialog dialog, int index) {
		this.activity = activity;
		this.dialog = dialog;
		this.index = index;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.cancel();
		LogUtil.e("index = "+(activity.sexIndex-1));
		switch (index) {
		case 0:
			// sexIndex comes from the picker and is offset by one. For example, sexIndex 2 shows
			// sexOptions[1] and stores sex as "1".
			activity.sexText.setText(activity.sexOptions[activity.sexIndex-1]);
			activity.sex = (activity.sexIndex-1)+"";
			break;

		default:
			break;
		}
	}
	
}
