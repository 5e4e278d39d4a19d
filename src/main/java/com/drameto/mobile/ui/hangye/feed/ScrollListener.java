/*
 * Clears the adapter's scrolling flag on every scroll callback, so later row binds load images
 * again. It does not itself refresh the list.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.widget.AbsListView;

final class ScrollListener implements AbsListView.OnScrollListener {
	private MeiFaQuanActivity activity;

	ScrollListener(MeiFaQuanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (activity.adapter != null) {
			activity.adapter.scrolling = false;
		}

	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (activity.adapter != null) {
			activity.adapter.scrolling = false;
		}
	}
}
