/*
 * Handles whole-row clicks by posting the holder's bound FocusedUser to the adapter's Handler as
 * message what 4, the same code that avatar clicks send.
 */
package com.drameto.mobile.ui.me.adapter;

import android.view.View;

final class RowClickListener implements View.OnClickListener {
	private FocusedUserAdapter adapter;

	RowClickListener(FocusedUserAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		FocusedUserViewHolder holder = (FocusedUserViewHolder) v.getTag();
		adapter.handler.sendMessage(adapter.handler.obtainMessage(4, holder.user));
	}
}
