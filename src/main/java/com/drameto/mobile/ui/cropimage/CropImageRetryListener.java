/*
 * Retry button listener that passes the activity's bitmap field back to its showBitmap method; it
 * does not dismiss the dialog itself.
 */
package com.drameto.mobile.ui.cropimage;

import android.content.DialogInterface;

/**
 * 重试临听类
 * 
 * 
 */
final class CropImageRetryListener implements android.content.DialogInterface.OnClickListener {
	/** 上传的Activity */
	private CropImageActivity activity;

	CropImageRetryListener(CropImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.showBitmap(activity.bitmap);
	}
}
