/*
 * Copies long-pressed comment or content text to the clipboard and shows a toast. The copy starts
 * one character after the last ": ", so "de: hi" yields " hi". Text without ": " is copied whole,
 * because lastIndexOf returns -1.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.text.ClipboardManager;
import android.view.View;
import android.widget.TextView;

import com.ralnolio.api.AppHelper;

final class ItemLongClickListener
  implements View.OnLongClickListener
{
  private FeedAdapter2 adapter;
  
  ItemLongClickListener(FeedAdapter2 adapter)
  {
    this.adapter = adapter;
  }
  
  public final boolean onLongClick(View view)
  {
    ClipboardManager clipboard = (ClipboardManager)adapter.context.getSystemService("clipboard");
    String str = ((TextView)view).getText().toString();
    clipboard.setText(str.substring(str.lastIndexOf(": ") + 1));
    AppHelper.showToast("已复制到粘贴板");
    return true;
  }
}
