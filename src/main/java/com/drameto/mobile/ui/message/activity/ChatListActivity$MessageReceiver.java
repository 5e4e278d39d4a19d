/*
 * Reacts to the chat-list broadcast that ChatListActivity registers for by vibrating once and
 * asking the activity to reload senders with unread messages; other actions are ignored.
 */
package com.drameto.mobile.ui.message.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import com.drameto.mobile.utils.LogUtil;

public class ChatListActivity$MessageReceiver extends BroadcastReceiver 
{
	private ChatListActivity activity;

	public ChatListActivity$MessageReceiver(ChatListActivity activity) 
	{
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) 
	{
		if ("com.calvilin.art.teacher.CHAT_LIST_ACTION".equals(intent.getAction())) 
		{
			LogUtil.i("jdoe", "Vibrator###########@@@@@@@@@");
			Vibrator vibrator = (Vibrator) activity.getApplication().getSystemService(activity.VIBRATOR_SERVICE);  
			// Values alternate off and on in milliseconds, starting with a 100 ms wait; repeat
			// index -1 plays the pattern once.
			long[] pattern = { 100, 100, 100, 100 };
			vibrator.vibrate(pattern, -1);
			activity.loadUnreadSenders();
		}
	}
}
