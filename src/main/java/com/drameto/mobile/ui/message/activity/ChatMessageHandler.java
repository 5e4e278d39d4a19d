/*
 * Runs chat UI actions by message code: what 0 shows a centered image popup built from the img
 * URL, and what 1 opens the resend dialog for a list position; other codes only reach the base
 * class.
 */
package com.drameto.mobile.ui.message.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;

import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.Tool;

final class ChatMessageHandler extends Handler
{
	private ChatActivity activity;

	ChatMessageHandler(ChatActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 0:
				String url = msg.getData().getString("img");
				activity.popupWindow = Tool.makePopupWindow(activity.context, url);
				activity.popupWindow.showAtLocation(activity.titleBar.messageView, Gravity.CENTER, 0, 0);
				break;
			case 1:
				Bundle bundle = msg.getData();
				LogUtil.e("onLongClick@###########");
				// The position travels as a string, so a non-numeric value makes parseInt throw
				// NumberFormatException.
				int index = Integer.parseInt(bundle.getString("position"));
				activity.showResendDialog(index);
				break;
		}
		super.handleMessage(msg);
	}
}
