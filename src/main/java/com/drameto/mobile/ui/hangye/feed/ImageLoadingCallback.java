/*
 * Listens to one pager page's image load and drives that page's spinner and photo view. The
 * spinner is shown when loading starts and hidden on completion, failure or cancellation. A loaded
 * bitmap is set on the photo view and a failure puts the no_user drawable there, while a cancel
 * leaves the view as it was.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.drameto.mobile.R;
import com.drameto.mobile.views.chaoliuquan.PhotoView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

final class ImageLoadingCallback implements ImageLoadingListener {

	private final ProgressBar progressBar; 
	
	private final PhotoView photoView;
	
	ImageLoadingCallback(ImagePagerAdapter pagerAdapter, ProgressBar progressBar, PhotoView photoView) {
		this.progressBar = progressBar;
		this.photoView = photoView;
	}
	
	@Override
	public final void onLoadingCancelled(String imageUri, View view) {
		progressBar.setVisibility(View.GONE);
	}
	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		progressBar.setVisibility(View.GONE);
		photoView.setImageBitmap(loadedImage);
	}
	@Override
	public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		progressBar.setVisibility(View.GONE);
		photoView.setImageResource(R.drawable.no_user);
	}
	@Override
	public final void onLoadingStarted(String imageUri, View view) {
		progressBar.setVisibility(View.VISIBLE);
	}
}
