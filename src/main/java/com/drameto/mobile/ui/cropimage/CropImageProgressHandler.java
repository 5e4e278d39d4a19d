/*
 * Handler that toggles the activity's progress bar: message 2000 shows it and message 2001 hides
 * it, and all other message codes are ignored.
 */
package com.drameto.mobile.ui.cropimage;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 处理请求过程中显示进度条
 *
 */
final class CropImageProgressHandler extends Handler {
	/** 截图的Activity */
	private CropImageActivity activity;
	
	CropImageProgressHandler(CropImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(android.os.Message msg) {
		switch (msg.what) {
		default:
			break;
		case 2000:
			// 请求开始，显示进度显示ProgressBar
			activity.progressBar.setVisibility(View.VISIBLE);
			break;

		// Pending 2000 messages are removed first, so a show still queued on the activity's
		// handler cannot run after this hide.
		case 2001:
			activity.handler.removeMessages(2000);
			activity.progressBar.setVisibility(View.INVISIBLE);
			break;
		}

	};
}
