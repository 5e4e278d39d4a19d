/*
 * Opens ChatActivity for the tapped row, passing the chat entry converted to JSON by fastjson
 * under the "chatlist" extra.
 */
package com.drameto.mobile.ui.message.adapter;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.drameto.mobile.ui.message.activity.ChatActivity;
import com.drameto.mobile.ui.message.unit.ChatList;

final class OpenChatListener implements View.OnClickListener {
    private ChatListAdapter adapter;
    private final ChatList chat;

    OpenChatListener(ChatListAdapter adapter,
                     ChatList chat) {
        this.adapter = adapter;
        this.chat = chat;
    }

    @Override
    public void onClick(View view) {
        Intent intentChat = new Intent(adapter.context, ChatActivity.class);
        // ChatActivity has to parse this extra back into a ChatList; the JSON keys come from
        // ChatList's getters.
        intentChat.putExtra("chatlist",
                JSON.toJSONString(this.chat));
        adapter.context.startActivity(intentChat);
    }
}
