/*
 * Carries out a confirmed deletion: removes the chat from both the ChatListTable and ChatTable
 * stores, drops it from the adapter's list, refreshes the rows, then closes the dialog.
 */
package com.drameto.mobile.ui.message.adapter;

import android.view.View;

import com.drameto.mobile.db.chat.ChatListTable;
import com.drameto.mobile.db.chat.ChatTable;
import com.drameto.mobile.ui.message.unit.ChatList;

final class ConfirmDeleteListener implements View.OnClickListener {
    private DeleteChatListener deleteListener;
    private final ChatList chat;

    ConfirmDeleteListener(DeleteChatListener deleteChatListener,ChatList chat) {
        this.deleteListener=deleteChatListener;
        this.chat=chat;
    }
    public void onClick(View view) {
        ChatListTable.deleteChat(this.deleteListener.adapter.context, this.chat);
        ChatTable.deleteChat(this.deleteListener.adapter.context, this.chat);
        // The list must shrink before notifyDataSetChanged so getCount and getView see the new
        // size; removal matches with ChatList.equals.
        this.deleteListener.adapter.chatList.remove(this.chat);
        this.deleteListener.adapter.notifyDataSetChanged();
        this.deleteListener.adapter.dialogUtil.dismiss();
    }
}
