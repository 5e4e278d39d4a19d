/*
 * Forwards avatar taps to the adapter's handler as message 100. The message carries the row's
 * DTMfq, which the adapter stored as the view tag.
 */
package com.drameto.mobile.ui.dynamic.mfq;

import android.view.View;

final class AvatarClickListener implements View.OnClickListener {

	private MfqListAdapter adapter;
	AvatarClickListener(MfqListAdapter myAdapter){
		adapter = myAdapter;
	}

	@Override
	public final void onClick(View v) {
		adapter.handler.sendMessage(adapter.handler.obtainMessage(100, v.getTag()));
	}

}
