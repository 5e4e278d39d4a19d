package com.drameto.mobile.ui.dynamic.yuyue.activity;

import android.widget.AbsListView;

final class YuYueScrollListener implements AbsListView.OnScrollListener {
	private YuYueListActivity activity;

	YuYueScrollListener(YuYueListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Once the first row has scrolled out of view, the adapter marks its entry animation done;
		// nothing here switches it back.
		if (activity.listView.getFirstVisiblePosition() > 0) {
			activity.appointmentListAdapter.setEntryAnimationDone(true);
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
