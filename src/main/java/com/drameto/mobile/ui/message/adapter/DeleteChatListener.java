/*
 * Opens a delete-confirmation dialog for one chat row, building a new ItemViewHolder and
 * DialogUtil on each tap and storing both on the adapter.
 */
package com.drameto.mobile.ui.message.adapter;

import android.view.View;

import com.drameto.mobile.ui.holder.ItemViewHolder;
import com.drameto.mobile.ui.message.unit.ChatList;
import com.drameto.mobile.utils.DialogUtil;

final class DeleteChatListener implements View.OnClickListener {
    /**
     * Package-visible so ConfirmDeleteListener and CancelDeleteListener can reach the adapter's
     * dialog fields through it.
     */
    final ChatListAdapter adapter;
    private final ChatList chat;
//删除聊天对话框
    DeleteChatListener(ChatListAdapter adapter,
                       ChatList chat) {
        this.adapter = adapter;
        this.chat = chat;
    }

    public void onClick(View view) {
        // Overwrites any earlier dialog on the adapter; the confirm and cancel listeners use
        // whichever was stored last.
        adapter.dialog = new ItemViewHolder(adapter.context);
        adapter.dialogUtil = new DialogUtil(adapter.context, adapter.dialog.rootView);
        adapter.dialogUtil.type = 4;
        adapter.dialog.labelView.setText("是否删除该聊天？");
        adapter.dialog.valueView.setOnClickListener(new ConfirmDeleteListener(this, this.chat));
        adapter.dialog.subLabelView.setOnClickListener(new CancelDeleteListener(this));
        adapter.dialogUtil.show();
    }
}
