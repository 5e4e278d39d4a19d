package com.drameto.mobile.ui.hangye.feed;

import android.widget.ImageView;

import com.ralnolio.api.AppHelper;
import com.drameto.mobile.config.ImageOptions;

final class HttpImageLoader2
  implements Runnable
{
  private FeedAdapter2 adapter;
  private final String url;
  private final ImageView view;
  
  HttpImageLoader2(FeedAdapter2 adapter, String url, ImageView view)
  {
    this.adapter = adapter;
    this.url = url;
    this.view = view;
  }
  
  /**
   * Used for strings containing neither "upload" nor "http"; the scheme is prepended before
   * AppHelper.toThumbnailUrl.
   */
  public final void run()
  {
    String str = AppHelper.toThumbnailUrl("http://" + this.url);
    
    adapter.imageLoader.displayImage(str, view, ImageOptions.thumbnailOptions);
  }
}
