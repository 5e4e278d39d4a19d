/*
 * A deferred task that, when run, shows the thumbnail of a complete image URL in the given view
 * through the feed adapter's image loader, using the default options.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.widget.ImageView;

import com.ralnolio.api.AppHelper;
import com.drameto.mobile.config.ImageOptions;

final class ImageLoader2 implements Runnable {
	private FeedAdapter adapter;
	private final String imageUrl;
	private final ImageView imageView;

	ImageLoader2(FeedAdapter adapter, String imageUrl, ImageView imageView) {
		this.adapter = adapter;
		this.imageUrl = imageUrl;
		this.imageView = imageView;
	}

	@Override
	public final void run() {
		// The URL goes to toThumbnailUrl unchanged, with no scheme or server prefix added.
		adapter.imageLoader.displayImage(AppHelper.toThumbnailUrl(imageUrl), imageView, ImageOptions.defaultOptions);
	}
}
