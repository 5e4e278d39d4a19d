/*
 * Runnable posted by FeedAdapter2.showImage for URLs containing "upload". It appends the path to
 * AppConfig.serverUrl, converts that with AppHelper.toThumbnailUrl and displays it via the
 * adapter's image loader.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.widget.ImageView;

import com.ralnolio.api.AppHelper;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.config.ImageOptions;

final class UploadImageLoader
  implements Runnable
{
  private FeedAdapter2 adapter;
  private final String url;
  private final ImageView view;
  
  UploadImageLoader(FeedAdapter2 adapter, String url, ImageView view)
  {
    this.adapter = adapter;
    this.url = url;
    this.view = view;
  }
  
  public final void run()
  {
    String str = AppHelper.toThumbnailUrl(AppConfig.serverUrl + this.url);
    adapter.imageLoader.displayImage(str, view, ImageOptions.thumbnailOptions);
  }
}
