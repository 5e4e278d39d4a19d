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

/**
 * Routes clicks by view id, and each view carries what it needs in its tag: the item for cover and
 * praise, and 0 or 1 for the header label.
 */
final class ActionClickListener2
  implements View.OnClickListener
{
  private FeedAdapter2 adapter;
  
  ActionClickListener2(FeedAdapter2 paramFeedAdapter)
  {
    this.adapter = paramFeedAdapter;
  }
  
  public final void onClick(View paramView)
  {
    FXQInfo localFXQInfo;
    Intent localIntent;
    switch (paramView.getId())
    {
    case R.id.px_cover: 
      localFXQInfo = (FXQInfo)paramView.getTag();
      // Does nothing unless both the item's userid and the current user's id are non-empty.
      // Matching ids open the user's own profile.
      if ((localFXQInfo != null) && (AppHelper.isNotEmptyString(localFXQInfo.userid)) && (AppConfig.currentUser != null) && (AppHelper.isNotEmptyString(AppConfig.currentUser.userid)))
      {
        if (localFXQInfo.userid.equals(AppConfig.currentUser.userid))
        {
          localIntent = new Intent(adapter.context, PersonalDetailsActivity.class);
        }
        else
        {
          localIntent = new Intent(adapter.context, 
          
            OtherPersonActivity.class);
        }
        localIntent.putExtra("userid", localFXQInfo.userid);
        localIntent.putExtra("leftValue", "圈子");
        adapter.context.startActivity(localIntent);
      }
      break;
    case R.id.px_price: 
      localFXQInfo = (FXQInfo)paramView.getTag();
      // Already praised items only show a toast. Otherwise message 101 with the item goes to the
      // handler given to the adapter.
      if (localFXQInfo.myprise.equals("1"))
      {
        AppHelper.showToast("已赞");
      }
      else
      {
        Message localMessage = adapter.handler.obtainMessage(101, localFXQInfo);
        adapter.handler.sendMessage(localMessage);
      }
      break;
    case R.id.px_nickname: 
      int i = ((Integer)paramView.getTag()).intValue();
      
      localIntent = new Intent(adapter.context, QuanZiHotActivity.class);
      // Tags other than 0 or 1 start the activity without a type extra.
      if (i == 0)
      {
        localIntent.putExtra("type", 0);
      }
      else if (i == 1)
      {
        localIntent.putExtra("type", 1);
      }
      adapter.context.startActivity(localIntent);
    }
  }
}
