/*
 * Long-press handler for text rows: opens the adapter's shared dialog, titles it with the sender's
 * name and rebinds the copy button to this message.
 */
package com.drameto.mobile.ui.message.adapter;

import android.view.View;

import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.ui.message.unit.Chat;

final class CopyDialogListener implements View.OnLongClickListener {
	private final Chat chat;
	ChatAdapter adapter;

	CopyDialogListener(ChatAdapter adapter, Chat chat) {
		super();
		this.adapter = adapter;
		this.chat = chat;
	}

	@Override
	public boolean onLongClick(View v) {
		adapter.dialog.show();
		if (chat.getIsSend() == 1) {
			// Own messages use the current user's name, so AppConfig.currentUser must be set here.
			adapter.nameView.setText(AppConfig.currentUser.name);
		} else {
			adapter.nameView.setText(adapter.contact.getName());
		}
		adapter.copyButton.setOnClickListener(new CopyClickListener(this, chat));
		// Returning false leaves the long press unconsumed.
		return false;
	}
}
