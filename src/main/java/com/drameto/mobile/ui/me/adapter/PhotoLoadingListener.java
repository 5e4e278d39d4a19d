/*
 * Image-load callback for one pager page that shows the page's progress bar when loading starts
 * and hides it on completion, failure or cancellation. On completion it also sets the loaded
 * bitmap on the page's PhotoView itself. The adapter passed to the constructor is not kept.
 */
package com.drameto.mobile.ui.me.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.drameto.mobile.views.chaoliuquan.PhotoView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

final class PhotoLoadingListener implements ImageLoadingListener {
	private final ProgressBar progressBar;
	private final PhotoView photoView;

	PhotoLoadingListener(PhotoPagerAdapter adapter, ProgressBar progressBar, PhotoView photoView) {
		this.progressBar = progressBar;
		this.photoView = photoView;
	}

	@Override
	public final void onLoadingCancelled(String imageUri, View view) {
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		progressBar.setVisibility(View.GONE);
		photoView.setImageBitmap(bitmap);
	}

	@Override
	public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public final void onLoadingStarted(String imageUri, View view) {
		progressBar.setVisibility(View.VISIBLE);
	}
}
