package com.drameto.mobile.ui.hangye.feed;

import android.content.Intent;
import android.view.View;

import com.drameto.mobile.bean.FXQInfo;
import com.drameto.mobile.utils.LogUtil;

final class DetailClickListener
  implements View.OnClickListener
{
  private FeedAdapter2 adapter;
  
  DetailClickListener(FeedAdapter2 paramFeedAdapter)
  {
    this.adapter = paramFeedAdapter;
  }
  
  /**
   * Position comes from the holder's position field. Rows 0 and 1 open the first hot or recommended
   * item and reset selectedPosition to -1, starting nothing if that list is empty. Other rows open
   * feedList[position - 2].
   */
  public final void onClick(View paramView)
  {
    MfqItemHolder localMfqItemHolder = (MfqItemHolder)paramView.getTag();
    Intent localIntent = new Intent(adapter.context, MFQDetailsActivity.class);
    int i = localMfqItemHolder.position;
    if (i == 0)
    {
      if ((adapter.hotList == null) || (adapter.hotList.size() <= 0))
      {
        LogUtil.e(this, "------------");
        return;
      }
      localIntent.putExtra("styleid", adapter.hotList.get(0).id);
      adapter.selectedPosition = -1;
    }
    else if (i == 1)
    {
      if ((adapter.recommendList == null) || (adapter.recommendList.size() <= 0))
      {
        LogUtil.e(this, "++++++++++++++++++");
        return;
      }
      adapter.selectedPosition = -1;
      localIntent.putExtra("styleid", adapter.recommendList.get(0).id);
    }
    else
    {
      localIntent.putExtra("styleid", adapter.feedList.get(i - 2).id);
      adapter.selectedPosition = (i - 2);
    }
    localIntent.putExtra("clickP", adapter.selectedPosition);
    localIntent.putExtra("back", 0);
    adapter.context.startActivity(localIntent);
  }
}
