/*
 * Opens MFQDetailsActivity when a comment line in the feed is tapped. The view tag is the feed
 * index, position - 2, set in getView. It picks feedList's id as styleid and becomes
 * selectedPosition, which is sent as clickP.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.content.Intent;
import android.view.View;

import com.drameto.mobile.bean.FXQInfo;

final class ItemClickListener
  implements View.OnClickListener
{
  private FeedAdapter2 adapter;
  
  ItemClickListener(FeedAdapter2 adapter)
  {
    this.adapter = adapter;
  }
  
  public final void onClick(View view)
  {
    int i = ((Integer)view.getTag()).intValue();
    Intent intent = new Intent(adapter.context, MFQDetailsActivity.class);
    intent.putExtra("styleid", adapter.feedList.get(i).id);
    adapter.selectedPosition = i;
    intent.putExtra("clickP", adapter.selectedPosition);
    intent.putExtra("back", 0);
    adapter.context.startActivity(intent);
  }
}
