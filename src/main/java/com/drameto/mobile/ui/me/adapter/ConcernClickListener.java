/*
 * Follow-button click handler that reads the tagged FocusedUser and posts it to the adapter's
 * Handler as message what 3; the handler decides what follows.
 */
package com.drameto.mobile.ui.me.adapter;

import android.view.View;

import com.drameto.mobile.bean.FocusedUser;

final class ConcernClickListener implements View.OnClickListener {
	private FocusedUserAdapter adapter;

	ConcernClickListener(FocusedUserAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		FocusedUser user = (FocusedUser) v.getTag();
		adapter.handler.sendMessage(adapter.handler.obtainMessage(3, user));
	}
}
