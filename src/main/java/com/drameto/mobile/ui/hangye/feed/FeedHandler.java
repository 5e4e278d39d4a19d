/*
 * Any message received sets the adapter's scrolling flag, which also refreshes the list without
 * loading images.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.os.Handler;
import android.os.Message;

final class FeedHandler extends Handler {
	private FeedAdapter adapter;

	FeedHandler(FeedAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void handleMessage(Message msg) {
		adapter.setScrolling(true);
	}
}
