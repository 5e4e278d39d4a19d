/*
 * Sends a typed text message: blank input gets a toast, and any other input is built into a JSON
 * payload and a local Chat record. The record is shown at once, the input is cleared, and the
 * payload goes to the activity for sending.
 */
package com.drameto.mobile.ui.message.activity;

import android.view.View;

import com.drameto.mobile.ui.message.unit.Chat;
import com.drameto.mobile.utils.Tool;

import org.json.JSONException;
import org.json.JSONObject;

final class ChatSendClickListener implements View.OnClickListener {

	private ChatActivity activity;

	ChatSendClickListener(ChatActivity chatActivity) {
		this.activity = chatActivity;
	}

	@Override
	public final void onClick(View v) {

		if (activity.messageInput.getText().toString().trim().length() == 0) {
			Tool.showToast(activity.context, "发送内容不能为空");
		} else {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("type", "txt");
				jsonObject.put("content", activity.messageInput.getText()
						.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}

			Chat chat = new Chat();
			chat.setIsSend(1);
			// The same timestamp, derived from timeDiff by Tool.getDateFWQ, goes to both the Chat
			// and sendTextMessage.
			Long loneTime = Tool.getDateFWQ(activity.timeDiff);
			chat.setCtime(loneTime);
			chat.setContent(activity.messageInput.getText().toString());
			chat.setType("txt");
			chat.setFrom(activity.chatList.getFrom());
			chat.setClient(activity.chatList.getClient());
			chat.setState(1);

			activity.appendChatMessage(chat);
			// Clearing has to follow the reads above, because the text was copied into the JSON
			// and the Chat before this point.
			activity.messageInput.setText("");
			activity.sendTextMessage(jsonObject, loneTime);
		}
	}

}
