/*
 * Clears the adapter's scrolling flag on every scroll event and every scroll state change.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.widget.AbsListView;

/**
 * 列表滑动时，重置适配器的滑动标志
 */
final class QuanZiHotScrollListener implements AbsListView.OnScrollListener {
	private QuanZiHotActivity activity;
	QuanZiHotScrollListener(QuanZiHotActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The adapter stays null until the first successful list load creates it, so events that
        // come earlier are skipped.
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
