package com.drameto.mobile.ui.hangye.feed;

import android.content.Intent;
import android.view.View;

import com.drameto.mobile.bean.FXQInfo;
import com.drameto.mobile.utils.LogUtil;

final class DetailClickListener
  implements View.OnClickListener
{
  private FeedAdapter2 adapter;
  
  DetailClickListener(FeedAdapter2 adapter)
  {
    this.adapter = adapter;
  }
  
  /**
   * Position comes from the holder's position field. Rows 0 and 1 open the first hot or recommended
   * item and reset selectedPosition to -1, starting nothing if that list is empty. Other rows open
   * feedList[position - 2].
   */
  public final void onClick(View view)
  {
    MfqItemHolder holder = (MfqItemHolder)view.getTag();
    Intent intent = new Intent(adapter.context, MFQDetailsActivity.class);
    int i = holder.position;
    if (i == 0)
    {
      if ((adapter.hotList == null) || (adapter.hotList.size() <= 0))
      {
        LogUtil.e(this, "------------");
        return;
      }
      intent.putExtra("styleid", adapter.hotList.get(0).id);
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
      intent.putExtra("styleid", adapter.recommendList.get(0).id);
    }
    else
    {
      intent.putExtra("styleid", adapter.feedList.get(i - 2).id);
      adapter.selectedPosition = (i - 2);
    }
    intent.putExtra("clickP", adapter.selectedPosition);
    intent.putExtra("back", 0);
    adapter.context.startActivity(intent);
  }
}
