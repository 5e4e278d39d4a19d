/*
 * Resends the message at the position fixed at construction, then dismisses the activity's current
 * dialog.
 */
package com.drameto.mobile.ui.message.activity;

import android.view.View;

final class PopupActionListener implements View.OnClickListener
{
	PopupActionListener(ChatActivity activity, int position)
	{
		this.activity = activity;
		this.position = position;
	}

	private ChatActivity activity;
	/**
	 * Each listener is fixed to one position, so each dialog needs its own instance for its row.
	 */
	private final int position;

	public final void onClick(View v)
	{
		activity.resendMessage(position);
		activity.dialog.dismiss();
	}
}
