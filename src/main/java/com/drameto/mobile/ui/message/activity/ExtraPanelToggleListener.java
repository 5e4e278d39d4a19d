/*
 * Toggles the more menu the same way: opening it hides the emoji panel and the keyboard, and
 * closing it leaves both untouched.
 */
package com.drameto.mobile.ui.message.activity;

import android.view.View;

final class ExtraPanelToggleListener implements View.OnClickListener
{
	private ChatActivity activity;

	ExtraPanelToggleListener(ChatActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View v)
	{
		if (activity.moreMenuLayout.isShown())
		{
			activity.moreMenuLayout.setVisibility(View.GONE);
		} else
		{
			if (activity.emojiPanel.isShown())
			{
				activity.emojiPanel.setVisibility(View.GONE);
			}
			activity.moreMenuLayout.setVisibility(View.VISIBLE);
			// The null check guards getCurrentFocus(), whose window token is needed to hide the
			// keyboard.
			if (activity.inputMethodManager.isActive() && activity.getCurrentFocus() != null)
			{
				// Flag 2 is HIDE_NOT_ALWAYS.
				activity.inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),2);
			}
		}
	}
}
