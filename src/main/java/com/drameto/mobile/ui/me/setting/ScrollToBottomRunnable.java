/*
 * Posted after a suggestion is added; it selects the position equal to the adapter's item count,
 * moving the refreshable list to its end.
 */
package com.drameto.mobile.ui.me.setting;

final class ScrollToBottomRunnable implements Runnable {
    private SuggestionSubmitResponseHandler owner;

    ScrollToBottomRunnable(SuggestionSubmitResponseHandler handler) {
        this.owner = handler;

    }

    @Override
    public final void run() {
        this.owner.activity.listView.getRefreshableView().setSelection(this.owner.activity.adapter.getCount());
    }
}
