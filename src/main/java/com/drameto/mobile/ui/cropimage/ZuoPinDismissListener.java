/*
 * Button listener for the too-small-image dialog: it dismisses the dialog and finishes the
 * activity without setting a result.
 */
package com.drameto.mobile.ui.cropimage;

import android.content.DialogInterface;

/**
 * 结束Activity
 * 
 */
final class ZuoPinDismissListener implements android.content.DialogInterface.OnClickListener {
	private ZuoPinCropImageActivity activity;

	ZuoPinDismissListener(ZuoPinCropImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
