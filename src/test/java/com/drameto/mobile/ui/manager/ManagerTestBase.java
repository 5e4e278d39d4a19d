package com.drameto.mobile.ui.manager;

import android.app.Activity;
import android.content.Intent;

import com.drameto.mobile.AppTestBase;
import com.drameto.mobile.R;
import com.drameto.mobile.ui.TabMainActivity;
import com.drameto.mobile.ui.manager.consume.activity.ConsumeQuickAddActivity;
import com.drameto.mobile.ui.manager.customer.activity.CustomerActivity;
import com.drameto.mobile.ui.manager.customer.activity.CustomerListActivity;

import org.junit.Before;
import org.robolectric.android.controller.ActivityController;

/**
 * The 管理 tab's tests: a stylist bound to the seed's salon (9001), the tabs' own content intents,
 * the screens the app opens and the results they hand back.
 */
public abstract class ManagerTestBase extends AppTestBase {

	@Before
	public void firstResumeLoads() {
		// The list loads on the first resume of the process (a static flag): each test is one run.
		CustomerListActivity.firstLoad = true;
	}

	/** Logs in bound and opens the 管理 tab; the customer list once its first page is shown. */
	protected ActivityController<CustomerListActivity> customerList(TabMainActivity tabs) throws Exception {
		final ActivityController<CustomerListActivity> list = openTab(tabs, R.id.tab_manager_2, "manager",
				CustomerListActivity.class);
		waitFor(() -> text(list.get(), R.id.countText).length() > 0);
		return list;
	}

	/** Taps the customer at that place of the list (0 = the first; the pull header comes before it). */
	protected static void tapCustomer(CustomerListActivity list, int place) {
		((com.handmark.pulltorefresh.library.PullToRefreshListView) list.findViewById(R.id.listView))
				.getRefreshableView().performItemClick(null, place + 1, place + 1);
	}

	/** The customer's profile the hub was opened from, and the hub's own intent. */
	protected Activity profile;
	protected Intent hubIntent;

	/** Logs in bound and opens the info hub (顾客信息) of the customer at that place of the list. */
	protected CustomerActivity hub(int place) throws Exception {
		CustomerListActivity list = customerList(loginBound(true)).get();
		tapCustomer(list, place);
		profile = nextScreen(ConsumeQuickAddActivity.class);
		profile.findViewById(R.id.avatar).performClick();
		CustomerActivity hub = nextScreen(CustomerActivity.class);
		hubIntent = lastIntent;
		return hub;
	}

	/** Taps a row of the hub: the editor it opens, built. */
	protected <T extends Activity> T editor(CustomerActivity hub, int row, Class<T> type) throws Exception {
		hub.findViewById(row).performClick();
		return nextScreen(type);
	}
}
