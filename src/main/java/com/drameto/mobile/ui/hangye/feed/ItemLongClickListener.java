package com.drameto.mobile.ui.hangye.feed;

import android.text.ClipboardManager;
import android.view.View;
import android.widget.TextView;

import com.ralnolio.api.AppHelper;

final class ItemLongClickListener
  implements View.OnLongClickListener
{
  private FeedAdapter2 adapter;
  
  ItemLongClickListener(FeedAdapter2 paramFeedAdapter)
  {
    this.adapter = paramFeedAdapter;
  }
  
  /**
   * Copies the text after the last ": ", with the +1 keeping its leading space. Without ": ",
   * lastIndexOf returns -1 and the whole text is copied.
   */
  public final boolean onLongClick(View paramView)
  {
    ClipboardManager localClipboardManager = (ClipboardManager)adapter.context.getSystemService("clipboard");
    String str = ((TextView)paramView).getText().toString();
    localClipboardManager.setText(str.substring(str.lastIndexOf(": ") + 1));
    AppHelper.showToast("已复制到粘贴板");
    return true;
  }
}
