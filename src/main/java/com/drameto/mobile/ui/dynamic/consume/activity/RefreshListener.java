/*
 * Connects the list's two pull gestures to loading: pulling down restarts from page 1, pulling up
 * fetches the next page.
 */
package com.drameto.mobile.ui.dynamic.consume.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private ConsumeListActivity activity;

    RefreshListener(ConsumeListActivity consumeListActivity) {
	    this.activity = consumeListActivity;
   }

    public final void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
	    // Clearing before the request keeps handleListResponse's append from duplicating rows.
	    activity.page = 1;
	    activity.consumes.clear();
	    activity.adapter.notifyDataSetChanged();
	    activity.listView.setMode(PullToRefreshBase.Mode.BOTH);
	    activity.loadConsumes();
    }

	public final void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		 // Uses the page that handleListResponse advanced; pull-up is only possible while the mode
		 // is BOTH.
		 activity.loadConsumes();
	}
}
