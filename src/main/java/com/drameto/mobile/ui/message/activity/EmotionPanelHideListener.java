/*
 * Hides the emoji panel on click if it is visible; when it is already hidden, the click changes
 * nothing.
 */
package com.drameto.mobile.ui.message.activity;

import android.view.View;

final class EmotionPanelHideListener implements View.OnClickListener
{
	EmotionPanelHideListener(ChatActivity activity)
	{
		this.activity = activity;
	}

	private ChatActivity activity;
	
	public final void onClick(View v)
	{
		if (activity.emojiPanel.isShown())
		{
			activity.emojiPanel.setVisibility(View.GONE);
		}
	}
}
