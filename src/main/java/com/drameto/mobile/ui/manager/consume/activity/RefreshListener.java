/*
 * Connects the pull-to-refresh list to loading. Pulling down starts over from page 1 with an empty
 * list. Pulling up calls loadConsumes with the page value left as it is.
 */
package com.drameto.mobile.ui.manager.consume.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 上下拉刷新事件
 */
final class RefreshListener implements PullToRefreshBase.OnRefreshListener2 {

    private ConsumeQuickAddActivity activity;

    RefreshListener(ConsumeQuickAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        activity.page = 1;
        // The list is emptied and the adapter notified before new rows arrive, so old rows are not
        // shown with new ones.
        activity.consumes.clear();
        activity.adapter.notifyDataSetChanged();
        // After a reset only pulling from the end stays enabled.
        activity.refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        activity.loadConsumes();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        activity.loadConsumes();
    }
}
