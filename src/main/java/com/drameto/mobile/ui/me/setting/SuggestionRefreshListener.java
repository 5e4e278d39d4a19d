/*
 * Paging for the feedback list: pulling down resets curPage to 1 and reloads, and pulling up
 * increments curPage and loads that page.
 */
package com.drameto.mobile.ui.me.setting;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

// 下拉刷新
final class SuggestionRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    private SuggesstionActivity activity;

    SuggestionRefreshListener(SuggesstionActivity suggestion) {
        this.activity = suggestion;

    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
        activity.curPage = 1;
        activity.loadFeedbackList();
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page is incremented before the request, and this listener never decrements it.
        ++this.activity.curPage;
        this.activity.loadFeedbackList();
    }
}
