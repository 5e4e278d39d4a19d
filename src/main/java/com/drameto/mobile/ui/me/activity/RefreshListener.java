/*
 * Pull-down sets page to 1 and clears isLoading, so LoadFocusedUsersHandler rebuilds the list.
 * Pull-up sets isLoading and moves to the next page, so the reply is appended. Both then call
 * loadFocusedUsers.
 */
package com.drameto.mobile.ui.me.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 刷新监听器
 */
final class RefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    private FocusedUsersActivity activity;

    RefreshListener(FocusedUsersActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPullDownToRefresh(
            PullToRefreshBase refreshView) {
        activity.page = 1;
        activity.isLoading = false;
        activity.loadFocusedUsers();
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
        activity.isLoading = true;
        activity.page++;
        activity.loadFocusedUsers();
    }
}
