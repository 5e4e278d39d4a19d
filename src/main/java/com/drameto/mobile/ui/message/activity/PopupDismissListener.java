/*
 * Dismisses the activity's dialog on click without acting on any message.
 */
package com.drameto.mobile.ui.message.activity;

import android.view.View;

final class PopupDismissListener implements View.OnClickListener
{
	PopupDismissListener(ChatActivity activity)
	{
		this.activity = activity;
	}

	private ChatActivity activity;

	public final void onClick(View v)
	{
		activity.dialog.dismiss();
	}
}
