/*
 * Retry button for the too-small-crop dialog: it calls setupCropView again with the kept
 * sourceBitmap, which resets the view's image, ratio and guidelines.
 */
package com.drameto.mobile.ui.cropimage;

import android.content.DialogInterface;

/**
 * 重试临听类
 * 
 * 
 */
final class ZuoPinRetryListener implements android.content.DialogInterface.OnClickListener {
	/** 上传的Activity */
	private ZuoPinCropImageActivity activity;

	ZuoPinRetryListener(ZuoPinCropImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.setupCropView(activity.sourceBitmap);
	}
}
