/*
 * Copies a text message's content to the adapter's clipboard and cancels the shared copy dialog;
 * CopyDialogListener makes a new one each time the dialog opens.
 */
package com.drameto.mobile.ui.message.adapter;

import android.view.View;

import com.drameto.mobile.ui.message.unit.Chat;

final class CopyClickListener implements View.OnClickListener {
	private final Chat chat;
	private CopyDialogListener parent;

	CopyClickListener(CopyDialogListener parent, Chat chat) {
		super();
		this.parent = parent;
		this.chat = chat;
	}

	@Override
	public void onClick(View v) {
		parent.adapter.clipboard.setText(chat.getContent());
		parent.adapter.dialog.cancel();
	}
}
