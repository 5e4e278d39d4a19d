/*
 * Long-press handler that copies a comment's body text to the clipboard and shows a confirmation
 * toast.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.TextView;

import com.ralnolio.api.AppHelper;

final class CopyCommentListener implements View.OnLongClickListener {
	private FeedAdapter adapter;

	CopyCommentListener(FeedAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final boolean onLongClick(View v) {
		ClipboardManager cmb = (ClipboardManager) adapter.context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		String text = ((TextView) v).getText().toString();
		// Keeps what follows the colon of the last ": ", so "Amy: hi" yields " hi". With no such
		// marker lastIndexOf gives -1 and the whole text is copied.
		text = text.substring(text.lastIndexOf(": ") + 1);
		cmb.setText(text);
		AppHelper.showToast("已复制到粘贴板");
		return true;
	}
}
