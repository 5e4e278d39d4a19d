/*
 * Reverses TextModeClickListener's layout swap by hiding recordLayout, showing photoLayout and
 * clearing the typed text, leaving panels and keyboard as they are.
 */
package com.drameto.mobile.ui.message.activity;

import android.view.View;

final class VoiceModeClickListener implements View.OnClickListener
{
	VoiceModeClickListener(ChatActivity activity)
	{
		this.activity = activity;
	}

	private ChatActivity activity;

	public final void onClick(View v)
	{
		activity.recordLayout.setVisibility(View.GONE);
		activity.photoLayout.setVisibility(View.VISIBLE);
		activity.messageInput.setText("");
	}
}
