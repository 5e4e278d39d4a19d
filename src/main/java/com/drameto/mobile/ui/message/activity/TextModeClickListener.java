/*
 * Closes the emoji panel, the more menu and the keyboard, then shows recordLayout, hides
 * photoLayout and empties the text field; VoiceModeClickListener swaps the two layouts back.
 */
package com.drameto.mobile.ui.message.activity;

import android.view.View;

final class TextModeClickListener implements View.OnClickListener
{
	TextModeClickListener(ChatActivity activity)
	{
		this.activity = activity;
	}

	private ChatActivity activity;

	
	public final void onClick(View view)
	{
		if (activity.emojiPanel.isShown())
		{
			activity.emojiPanel.setVisibility(View.GONE);
		}

		if (activity.moreMenuLayout.isShown())
		{
			activity.moreMenuLayout.setVisibility(View.GONE);
		}

		// Same null-focus guard as the panel toggles.
		if (activity.inputMethodManager.isActive() && activity.getCurrentFocus() != null)
		{
			activity.inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 2);
		}

		activity.recordLayout.setVisibility(View.VISIBLE);
		activity.photoLayout.setVisibility(View.GONE);

		activity.messageInput.setText("");
	}
}
