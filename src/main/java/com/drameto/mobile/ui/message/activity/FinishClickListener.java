/*
 * Closes the chat screen by finishing its activity on any click of the bound view.
 */
package com.drameto.mobile.ui.message.activity;

import android.view.View;

final class FinishClickListener implements View.OnClickListener
{
	FinishClickListener(ChatActivity activity)
	{
		this.activity = activity;
	}

	private ChatActivity activity;

	public final void onClick(View v)
	{
		activity.finish();
	}
}
