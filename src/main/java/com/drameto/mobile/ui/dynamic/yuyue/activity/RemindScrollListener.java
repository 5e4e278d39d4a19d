/*
 * Switches the reminder adapter to compact mode once the first visible row is past index 0.
 * Nothing here switches it back, so compact stays on after scrolling up again.
 */
package com.drameto.mobile.ui.dynamic.yuyue.activity;

import android.widget.AbsListView;

final class RemindScrollListener implements android.widget.AbsListView.OnScrollListener {

    RemindScrollListener(JourRemindListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if(activity.listView.getFirstVisiblePosition() > 0)
            activity.mAdapter.setCompact(true);
    }

    private JourRemindListActivity activity;
}
