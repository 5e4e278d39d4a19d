package com.drameto.mobile.ui.message.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class InputTextWatcher implements TextWatcher
{
	InputTextWatcher(ChatActivity activity)
	{
		this.activity = activity;
	}

	private ChatActivity activity;

	public final void afterTextChanged(Editable s){}

	public final void beforeTextChanged(CharSequence s, int start, int count,int after)
	{
	}

	/**
	 * Runs on every change. Empty input hides sendButton and shows moreIcon. With text present
	 * that is reversed.
	 */
	public final void onTextChanged(CharSequence s, int start, int before,int count)
	{
		if (s.length() == 0)
		{
			activity.sendButton.setVisibility(View.GONE);
			activity.moreIcon.setVisibility(View.VISIBLE);
		} else
		{
			activity.moreIcon.setVisibility(View.GONE);
			activity.sendButton.setVisibility(View.VISIBLE);
		}
	}
}
