/*
 * Runnable that loads one image URL, after AppHelper.resolveUrl, into the given ImageView using
 * the activity's image loader and display options, so the load can be posted to run later.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.widget.ImageView;

import com.ralnolio.api.AppHelper;

final class ImageDisplayRunnable implements Runnable {
	private MFQDetailsActivity activity;
	private final String url;
	private final ImageView imageView;

	ImageDisplayRunnable(MFQDetailsActivity activity, String url, ImageView imageView) {
		this.activity = activity;
		this.url = url;
		this.imageView = imageView;
	}

	@Override
	public final void run() {
		activity.imageLoader.displayImage(AppHelper.resolveUrl(url), this.imageView, activity.displayOptions);
	}
}
