/*
 * Connects pull gestures to paged fan loading. A pull-down restarts from page 1 as a fresh load. A
 * pull-up moves to the next page and marks the load as an append. FocusedUsersResponseHandler
 * reads isLoading to choose between replacing and appending.
 */
package com.drameto.mobile.ui.me.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

final class PullRefreshListener implements OnRefreshListener2 {
    private FansUsersActivity activity;

    PullRefreshListener(FansUsersActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
        this.activity.page = 1;
        // Clearing isLoading makes the response rebuild the adapter, not append to it.
        this.activity.isLoading = false;
        this.activity.loadFans();
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The flag must be set before loadFans so the response appends. For example, page 1
        // becomes page 2.
        this.activity.isLoading = true;
        FansUsersActivity activity = this.activity;
        activity.page = (1 + activity.page);
        this.activity.loadFans();
    }
}
