/*
 * Opens ChatActivity for the FocusedUser tagged on the clicked view, building a ChatList from the
 * user's uid, photo and name with client 0 and passing it as the JSON "chatlist" extra.
 */
package com.drameto.mobile.ui.me.adapter;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.drameto.mobile.bean.FocusedUser;
import com.drameto.mobile.ui.message.activity.ChatActivity;
import com.drameto.mobile.ui.message.unit.ChatList;

final class ChatClickListener implements View.OnClickListener {
	private FocusedUserAdapter adapter;

	ChatClickListener(FocusedUserAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		// The tag must hold a FocusedUser; FocusedUserAdapter sets it on the extra text view for
		// each bound row.
		FocusedUser user = (FocusedUser) v.getTag();
		Intent intent = new Intent(adapter.context, ChatActivity.class);
		ChatList chat = new ChatList();
		chat.setFrom(user.uid);
		chat.setPhoto(user.photo);
		chat.setName(user.name);
		chat.setClient(0);
		intent.putExtra("chatlist", JSON.toJSONString(chat));
		adapter.context.startActivity(intent);
	}

}
