/*
 * Receiver tied to one ChatActivity: for a broadcast carrying the chat action it vibrates the
 * device once and has the activity fetch unread messages from the server; broadcasts with any
 * other action are ignored.
 */
package com.drameto.mobile.ui.message.activity;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

public class ChatActivity$MessageReceiver extends BroadcastReceiver {
		
		private ChatActivity chatActivity;

		public ChatActivity$MessageReceiver(ChatActivity chatActivity) {
			this.chatActivity = chatActivity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {

			if ("com.calvilin.art.teacher.CHAT_ACTION".equals(intent.getAction())) {

				Vibrator vibrator = (Vibrator) chatActivity.getApplication()
						.getSystemService(Service.VIBRATOR_SERVICE);

				// The pattern waits 100 ms, vibrates 100 ms, pauses 100 ms and vibrates 100 ms
				// again; repeat index -1 plays it only once.
				vibrator.vibrate(new long[] { 100, 100, 100, 100 }, -1);

				chatActivity.loadUnreadMessages();
				
			}
		}
	}
