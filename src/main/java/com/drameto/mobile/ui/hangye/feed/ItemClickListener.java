package com.drameto.mobile.ui.hangye.feed;

import android.content.Intent;
import android.view.View;

import com.drameto.mobile.bean.FXQInfo;

/**
 * Opens details for the feedList index stored in the view's tag; that index is also saved as
 * selectedPosition and sent as clickP.
 */
final class ItemClickListener
  implements View.OnClickListener
{
  private FeedAdapter2 adapter;
  
  ItemClickListener(FeedAdapter2 paramFeedAdapter)
  {
    this.adapter = paramFeedAdapter;
  }
  
  public final void onClick(View paramView)
  {
    int i = ((Integer)paramView.getTag()).intValue();
    Intent localIntent = new Intent(adapter.context, MFQDetailsActivity.class);
    localIntent.putExtra("styleid", adapter.feedList.get(i).id);
    adapter.selectedPosition = i;
    localIntent.putExtra("clickP", adapter.selectedPosition);
    localIntent.putExtra("back", 0);
    adapter.context.startActivity(localIntent);
  }
}
