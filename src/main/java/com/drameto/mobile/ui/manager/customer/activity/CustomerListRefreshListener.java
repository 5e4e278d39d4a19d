/*
 * Drives paging of the customer list. Pulling down resets to page 1 and reloads; pulling up calls
 * loadCustomers with whatever currentPage the activity holds.
 */
package com.drameto.mobile.ui.manager.customer.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

final class CustomerListRefreshListener implements OnRefreshListener2 {

    private CustomerListActivity activity;

    CustomerListRefreshListener(CustomerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        activity.currentPage = 1;
        // The old rows are cleared and the adapter notified before reloading, so page 1 does not
        // append to stale data; Mode.BOTH restores pull-up after a reset.
        activity.customers.clear();
        activity.adapter.notifyDataSetChanged();
        activity.listView.setMode(Mode.BOTH);
        activity.loadCustomers();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        activity.loadCustomers();
    }

}
