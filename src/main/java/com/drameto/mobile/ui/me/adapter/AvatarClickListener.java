/*
 * Avatar click handler that reads the FocusedUser stored in the view's tag and posts it to the
 * adapter's Handler as message what 4, leaving the response to that handler.
 */
package com.drameto.mobile.ui.me.adapter;

import android.view.View;

import com.drameto.mobile.bean.FocusedUser;

final class AvatarClickListener implements View.OnClickListener {
	private FocusedUserAdapter adapter;

	AvatarClickListener(FocusedUserAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		FocusedUser user = (FocusedUser) v.getTag();
		adapter.handler.sendMessage(adapter.handler.obtainMessage(4,
				user));
	}
}
