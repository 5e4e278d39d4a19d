/*
 * Dismisses the delete-confirmation dialog without deleting anything, reaching it through the
 * DeleteChatListener that opened it.
 */
package com.drameto.mobile.ui.message.adapter;

import android.view.View;

final class CancelDeleteListener implements View.OnClickListener {
    private DeleteChatListener deleteListener;

    CancelDeleteListener(DeleteChatListener deleteChatListener) {
        this.deleteListener = deleteChatListener;
    }
    public void onClick(View view) {
        // Reads adapter.dialogUtil at click time, so it closes the dialog that DeleteChatListener
        // created most recently.
        this.deleteListener.adapter.dialogUtil.dismiss();
    }
}
