/*
 * Handler that, on any message, calls setScrolling(true) on its adapter, which stores the flag and
 * redraws the rows.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.os.Handler;
import android.os.Message;

final class FeedHandler2
  extends Handler
{
  private FeedAdapter2 adapter;
  
  FeedHandler2(FeedAdapter2 adapter)
  {
    this.adapter = adapter;
  }
  
  public final void handleMessage(Message msg)
  {
    adapter.setScrolling(true);
  }
}
