/*
 * When a picture message is tapped, posts its content URL to the adapter's handler as message what
 * 0 under the key "img".
 */
package com.drameto.mobile.ui.message.adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.drameto.mobile.ui.message.unit.Chat;

final class ImageClickListener implements View.OnClickListener {
	private final Chat chat;
	private ChatAdapter adapter;

	ImageClickListener(ChatAdapter adapter, Chat chat) {
		super();
		this.adapter = adapter;
		this.chat = chat;
	}

	@Override
	public void onClick(View v) {
		// Blank content sends nothing; content must not be null because trim is called on it.
		if (chat.getContent().trim().length() != 0) {
			Message msgImgPath = new Message();
			msgImgPath.what = 0;
			Bundle bundle = new Bundle();
			bundle.putString("img", chat.getContent());
			msgImgPath.setData(bundle);
			adapter.handler.sendMessage(msgImgPath);
		}
	}
}
