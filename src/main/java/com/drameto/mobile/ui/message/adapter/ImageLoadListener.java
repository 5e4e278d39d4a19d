/*
 * Mirrors image loader callbacks on a ProgressImageView. The progress overlay shows when loading
 * starts and hides on completion, failure or cancel, and a completed load also sets the bitmap.
 */
package com.drameto.mobile.ui.message.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.drameto.mobile.views.ProgressImageView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

final class ImageLoadListener implements ImageLoadingListener {
	private final ProgressImageView progressView;

	ImageLoadListener(ChatAdapter adapter, ProgressImageView imageView) {
		this.progressView = imageView;
	}

	@Override
	public void onLoadingCancelled(String arg0, View view) {
		progressView.setProGone();
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		progressView.setProGone();
		progressView.setImageBitmap(bitmap);
	}

	@Override
	public void onLoadingFailed(String arg0, View view, FailReason arg2) {
		// On failure only the overlay is hidden; any failure image comes from the options passed
		// to the loader.
		progressView.setProGone();
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		progressView.setProShow();
	}
}
