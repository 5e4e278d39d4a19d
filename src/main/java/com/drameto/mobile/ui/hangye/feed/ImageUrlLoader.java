/*
 * Runnable posted by FeedAdapter2.showImage for URLs containing "http" but not "upload". It passes
 * the URL unchanged to AppHelper.toThumbnailUrl and shows the result with the adapter's image
 * loader.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.widget.ImageView;

import com.ralnolio.api.AppHelper;
import com.drameto.mobile.config.ImageOptions;

final class ImageUrlLoader
  implements Runnable
{
  private FeedAdapter2 adapter;
  private final String url;
  private final ImageView view;
  
  ImageUrlLoader(FeedAdapter2 adapter, String url, ImageView view)
  {
    this.adapter = adapter;
    this.url = url;
    this.view = view;
  }
  
  public final void run()
  {
    adapter.imageLoader.displayImage(AppHelper.toThumbnailUrl(this.url), view, ImageOptions.thumbnailOptions);
  }
}
