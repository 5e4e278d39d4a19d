/*
 * A deferred task that, when run, shows the thumbnail of an image path appended to
 * AppConfig.serverUrl in the given view, through the feed adapter's image loader with the default
 * options.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.widget.ImageView;

import com.ralnolio.api.AppHelper;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.config.ImageOptions;

final class PrefixedImageLoader implements Runnable {
	private FeedAdapter adapter;
	private final String imagePath;
	private final ImageView imageView;

	PrefixedImageLoader(FeedAdapter adapter, String imagePath, ImageView imageView) {
		this.adapter = adapter;
		this.imagePath = imagePath;
		this.imageView = imageView;
	}

	@Override
	public final void run() {
		// The server URL and the path are joined by plain concatenation, so any separator between
		// them must already be part of one or the other.
		adapter.imageLoader.displayImage(AppHelper.toThumbnailUrl(AppConfig.serverUrl + imagePath), imageView, ImageOptions.defaultOptions);
	}
}
