/*
 * Long-click handler for comment text that copies the part after the last ": " to the clipboard,
 * with whitespace removed by AppHelper, then shows a toast.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.TextView;

import com.ralnolio.api.AppHelper;

final class CopyLongClickListener implements View.OnLongClickListener {
	private CommentAdapter adapter;
	
	CopyLongClickListener(CommentAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final boolean onLongClick(View v) {
		try {
			ClipboardManager cmb = (ClipboardManager) adapter.context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			TextView w = (TextView) v;

			String str = w.getText().toString();
			// With no ": " present, lastIndexOf gives -1, so the cut starts at 0 and the whole
			// text is kept; "Ann: hi" gives " hi".
			str = str.substring(str.lastIndexOf(": ") + 1);
			cmb.setText(AppHelper.removeWhitespace(str));

			AppHelper.showToast("已复制到粘贴板");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns true even when copying fails, so the long click is always consumed.
		return true;
	}
}
