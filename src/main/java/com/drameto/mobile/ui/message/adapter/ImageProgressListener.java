/*
 * Turns the loader's byte counts into a whole percent for the ProgressImageView.
 */
package com.drameto.mobile.ui.message.adapter;

import android.view.View;

import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.views.ProgressImageView;
import com.nostra13.universalimageloader.core.assist.ImageLoadingProgressListener;

final class ImageProgressListener implements ImageLoadingProgressListener {
	private final ProgressImageView progressView;

	ImageProgressListener(ChatAdapter imageProgressListener,
			ProgressImageView imageView) {
		this.progressView = imageView;
	}

	@Override
	public void onProgressUpdate(String arg0, View arg1, int current, int total) {
		// E.g. 300 of 400 gives round(75.0) = 75. With total 0 the float division gives Infinity,
		// or NaN for 0 of 0, which Math.round turns into Integer.MAX_VALUE or 0.
		progressView.setPro(Math.round(100.0f * current / total));
		LogUtil.e("Math##########"
				+ Math.round(100.0f * current / total));
	}
}
