/*
 * A deferred task that, when run, shows the thumbnail of an image path in the given view through
 * the feed adapter's image loader, using the default options.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.widget.ImageView;

import com.ralnolio.api.AppHelper;
import com.drameto.mobile.config.ImageOptions;

final class HttpImageLoader implements Runnable {
	private FeedAdapter adapter;
	private final String imagePath;
	private final ImageView imageView;

	HttpImageLoader(FeedAdapter adapter, String imagePath, ImageView imageView) {
		this.adapter = adapter;
		this.imagePath = imagePath;
		this.imageView = imageView;
	}

	@Override
	public final void run() {
		adapter.imageLoader.displayImage(AppHelper.toThumbnailUrl("http://" + imagePath), imageView, ImageOptions.defaultOptions);
	}
}
