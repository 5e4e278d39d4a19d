/*
 * Dialog button listener that dismisses the dialog and then calls finish on the CropImageActivity
 * it was given when built.
 */
package com.drameto.mobile.ui.cropimage;

import android.content.DialogInterface;

/**
 * 结束Activity
 * 
 */
final class CropImageDismissListener implements android.content.DialogInterface.OnClickListener {
	private CropImageActivity activity;

	CropImageDismissListener(CropImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
