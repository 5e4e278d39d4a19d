/*
 * Opens a chat with the person whose DTBirthday is stored as the tapped badge's tag. When
 * clientuserid is not "0", it builds a ChatList from that id, photo and name with client set to 1.
 * It passes the ChatList as JSON in the "chatlist" extra and starts ChatActivity from the
 * adapter's context. An id of "0" does nothing.
 */
package com.drameto.mobile.ui.dynamic.birthday;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.drameto.mobile.bean.DTBirthday;
import com.drameto.mobile.ui.message.activity.ChatActivity;
import com.drameto.mobile.ui.message.unit.ChatList;

final class ChatClickListener implements View.OnClickListener {
    private BirthdayAdapter adapter;

    ChatClickListener(BirthdayAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        DTBirthday birthday = (DTBirthday) v.getTag();
        if (!birthday.clientuserid.equals("0")) {
            Intent intent = new Intent(this.adapter.context, ChatActivity.class);
            ChatList list = new ChatList();
            list.setFrom(birthday.clientuserid);
            list.setPhoto(birthday.photo);
            list.setName(birthday.name);
            list.setClient(1);
            intent.putExtra("chatlist", JSON.toJSONString(list));
            this.adapter.context.startActivity(intent);
        }
    }
}
