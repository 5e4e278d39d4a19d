/*
 * Starts UpdateAPKService with the dialog's remark and URL as extras and then closes the dialog,
 * so the download continues without it.
 */
package com.drameto.mobile.ui.login.updateapk;

import android.content.Intent;
import android.view.View;

final class UpdateClickListener implements View.OnClickListener {

	private UpDateAPKDialogActivity activity;
	
	UpdateClickListener(UpDateAPKDialogActivity _activity){
		this.activity = _activity;
	}
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, UpdateAPKService.class);
		intent.putExtra("remark", activity.remark);
		intent.putExtra("url", activity.verUrl);
		activity.startService(intent);
		activity.finish();
	}
}
