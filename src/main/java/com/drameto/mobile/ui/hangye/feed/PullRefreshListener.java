/*
 * Drives paging for the feed list: pull-down reloads from the start and pull-up asks for the page
 * after the last item shown.
 */
package com.drameto.mobile.ui.hangye.feed;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.drameto.mobile.bean.FXQInfo;

/**
 * 圈子-热门标签的列表刷新
 */
final class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

	private QuanZiHotActivity activity;

    PullRefreshListener(QuanZiHotActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Clearing isLoadingMore tells FXQListResponseHandler to replace items instead of
		// appending to them.
		activity.isLoadingMore = false;
		activity.nextId = "0";
		activity.loadList();
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
    	activity.isLoadingMore = true;
    	// The last item's id is the cursor for the next page; with no items, nextId keeps its
    	// previous value.
    	if (activity.items.size() > 0) {
    		activity.nextId = activity.items.get(activity.items.size() - 1).id;
    	}
    	activity.loadList();
    }

}
