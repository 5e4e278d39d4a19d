/*
 * When the status icon is tapped, asks the adapter's handler to resend a message by sending what
 * 1.
 */
package com.drameto.mobile.ui.message.adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.drameto.mobile.utils.LogUtil;

final class ResendClickListener implements View.OnClickListener {
	private final int position;
	private ChatAdapter adapter;

	ResendClickListener(ChatAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		LogUtil.e("onLongClick@###########");
		Message msgImgPath = new Message();
		msgImgPath.what = 1;
		Bundle bundle = new Bundle();
		// The position goes in as a decimal string under "position", so the receiver must parse
		// it; it is the row index captured when the row was bound.
		bundle.putString("position", position + "");
		msgImgPath.setData(bundle);
		adapter.handler.sendMessage(msgImgPath);
	}
}
