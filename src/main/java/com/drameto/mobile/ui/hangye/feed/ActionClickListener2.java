/*
 * Handles taps on a feed row's avatar, praise label and header "more" label. One instance is
 * shared by every row of FeedAdapter2, and it reads the tapped row's data from the tag set in
 * getView. Avatar taps open a person page, praise taps post message 101 to the adapter's handler,
 * and "more" taps open QuanZiHotActivity.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.ralnolio.api.AppHelper;
import com.drameto.mobile.R;
import com.drameto.mobile.bean.FXQInfo;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.ui.me.activity.OtherPersonActivity;
import com.drameto.mobile.ui.me.activity.PersonalDetailsActivity;

final class ActionClickListener2
  implements View.OnClickListener
{
  private FeedAdapter2 adapter;
  
  ActionClickListener2(FeedAdapter2 adapter)
  {
    this.adapter = adapter;
  }
  
  public final void onClick(View view)
  {
    FXQInfo item;
    Intent intent;
    switch (view.getId())
    {
    case R.id.px_cover: 
      item = (FXQInfo)view.getTag();
      // Nothing opens unless the item and the signed-in user both have a non-empty userid.
      // Matching ids open the user's own details page.
      if ((item != null) && (AppHelper.isNotEmptyString(item.userid)) && (AppConfig.currentUser != null) && (AppHelper.isNotEmptyString(AppConfig.currentUser.userid)))
      {
        if (item.userid.equals(AppConfig.currentUser.userid))
        {
          intent = new Intent(adapter.context, PersonalDetailsActivity.class);
        }
        else
        {
          intent = new Intent(adapter.context, 
          
            OtherPersonActivity.class);
        }
        intent.putExtra("userid", item.userid);
        intent.putExtra("leftValue", "圈子");
        adapter.context.startActivity(intent);
      }
      break;
    case R.id.px_price: 
      item = (FXQInfo)view.getTag();
      // A myprise of "1" only shows a toast. Otherwise the item goes to the handler as obj of
      // message 101.
      if (item.myprise.equals("1"))
      {
        AppHelper.showToast("已赞");
      }
      else
      {
        Message msg = adapter.handler.obtainMessage(101, item);
        adapter.handler.sendMessage(msg);
      }
      break;
    case R.id.px_nickname: 
      int i = ((Integer)view.getTag()).intValue();
      
      intent = new Intent(adapter.context, QuanZiHotActivity.class);
      // Tags other than 0 or 1 open the activity without a type extra.
      if (i == 0)
      {
        intent.putExtra("type", 0);
      }
      else if (i == 1)
      {
        intent.putExtra("type", 1);
      }
      adapter.context.startActivity(intent);
    }
  }
}
