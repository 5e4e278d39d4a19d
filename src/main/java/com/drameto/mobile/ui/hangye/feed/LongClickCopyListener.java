/*
 * Copies the part of a long-pressed TextView's text after its last ": " to the clipboard and shows
 * a confirmation toast.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.TextView;

import com.ralnolio.api.AppHelper;

final class LongClickCopyListener implements View.OnLongClickListener {

	private MFQDetailsActivity activity;

	LongClickCopyListener(MFQDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onLongClick(View v) {
		ClipboardManager cmb = (ClipboardManager) activity
				.getSystemService(Context.CLIPBOARD_SERVICE);
		String originString = ((TextView) v).getText().toString();
		// "ID: 42" yields " 42" with its leading space; without ": " the index is -1, so the whole
		// text is copied.
		String copiedString = originString.substring(originString
				.lastIndexOf(": ") + 1);
		cmb.setText(copiedString);
		AppHelper.showToast("已复制到粘贴板");
		return false;
	}
}
