/*
 * Turns the grid's pull gestures into production loads by setting the page and the loading flag,
 * which ProductionListHandler reads to choose between replacing and appending.
 */
package com.drameto.mobile.ui.me.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ProductionRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

    private ShowProductionActivity activity;

    ProductionRefreshListener(ShowProductionActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase refreshView) {
        activity.loading = false;
        activity.page = 1;
        activity.loadProductions();
    }

    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase refreshView) {
        // The page is raised before the request; the list handler lowers it again if the request
        // fails.
        activity.page += 1;
        activity.loading = true;
        activity.loadProductions();
    }

}
