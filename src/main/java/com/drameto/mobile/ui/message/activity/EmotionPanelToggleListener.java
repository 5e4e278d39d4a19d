/*
 * Toggles the emoji panel, and opening it also closes the more menu and the soft keyboard, so only
 * the emoji panel stays open.
 */
package com.drameto.mobile.ui.message.activity;

import android.view.View;

final class EmotionPanelToggleListener implements View.OnClickListener
{
	EmotionPanelToggleListener(ChatActivity activity)
	{
		this.activity = activity;
	}

	private ChatActivity activity;

	public final void onClick(View v)
	{
		if (activity.emojiPanel.isShown())
		{
			activity.emojiPanel.setVisibility(View.GONE);
		} else
		{
			if (activity.moreMenuLayout.isShown())
			{
				activity.moreMenuLayout.setVisibility(View.GONE);
			}
			activity.emojiPanel.setVisibility(View.VISIBLE);
			// getCurrentFocus() can return null, so the keyboard is hidden only when the IME is
			// active and a view has focus.
			if (activity.inputMethodManager.isActive() && activity.getCurrentFocus() != null)
			{
				activity.inputMethodManager.hideSoftInputFromWindow(activity
						.getCurrentFocus().getWindowToken(), 2);
			}
		}
	}
}
