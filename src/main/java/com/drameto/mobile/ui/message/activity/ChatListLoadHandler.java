/*
 * Response callback for a chat list request: on success it forwards the raw response text to
 * ChatListActivity.onChatListResponse and does not check the status code.
 */
package com.drameto.mobile.ui.message.activity;

import org.apache.http.Header;

import com.loopj.android.http.TextHttpResponseHandler;

final class ChatListLoadHandler extends TextHttpResponseHandler {

	private ChatListActivity activity;

	ChatListLoadHandler(ChatListActivity chatListActivity) {
		this.activity = chatListActivity;
	}

	@Override
	public final void onSuccess(int statusCode, String s) {
		activity.onChatListResponse(s);
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String responseBody,
			Throwable error) {
	}
}
