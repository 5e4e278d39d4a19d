/*
 * Covers the customer list on the 管理 tab: the count line, row texts, sort toggle, keyword search,
 * paging in tens, empty messages, error toasts and the tab badge for new customers. Most tests log
 * in as a stylist bound to a shop and take the list from customerList; the unbound case opens the
 * tab directly. Requests are asynchronous, so tests poll the list's customers, currentPage and
 * labels with waitFor. Store edits take the store's lock because the backend reads the store from
 * its own thread.
 */
package com.drameto.mobile.ui.manager.customer.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drameto.mobile.R;
import com.drameto.mobile.ui.TabMainActivity;
import com.drameto.mobile.utils.SharePrefUtil;
import com.ralnolio.api.AppHelper;
import com.drameto.mobile.ui.manager.ManagerTestBase;
import com.drameto.mobile.ui.manager.consume.activity.ConsumeQuickAddActivity;
import com.drameto.mobile.ui.manager.customer.unit.Customer;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The 管理 tab's customer list. */
public class CustomerListActivityTest extends ManagerTestBase {

	/**
	 * Renders a detached row from the adapter and reads one TextView. Because the list comes first
	 * in its arguments, this overload does not clash with the store-row lookup row(table, key,
	 * value) used later.
	 */
	private static String row(CustomerListActivity list, int position, int id) {
		View row = list.adapter.getView(position, null, null);
		return ((android.widget.TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void aBoundStylistSearchesSortsAndOpensTheSalonsCustomers() throws Exception {
		CustomerListActivity list = customerList(loginBound(true)).get();
		// The default order is the most recent visit first. 王丽 came a day ago and the fourth
		// customer thirty days ago, and row 1 carries the new-customer marker.
		assertEquals("共4位顾客", text(list, R.id.countText));
		assertEquals("王丽", list.customers.get(0).getName());
		assertEquals("消费280元", row(list, 0, R.id.customer_consume_rmb));
		assertEquals("1天前到店", row(list, 0, R.id.customer_last_consume_time));
		assertEquals(View.VISIBLE, list.adapter.getView(1, null, null).findViewById(R.id.customer_new).getVisibility());
		assertEquals("30天前到店", row(list, 3, R.id.customer_last_consume_time));

		// 正序: the longest ago first.
		list.findViewById(R.id.sortText).performClick();
		// Tapping sort reloads the list, so the test waits for all four customers to come back
		// before checking who is first.
		waitFor(() -> list.customers.size() == 4);
		assertEquals("正序排列", text(list, R.id.sortText));
		assertEquals("陈静", list.customers.get(0).getName());

		((android.widget.EditText) list.findViewById(R.id.keywordInput)).setText("1390000000" + "2");
		// The keyword 13900000002 is the second customer's phone and matches only 李强.
		list.findViewById(R.id.searchButton).performClick();
		waitFor(() -> text(list, R.id.countText).equals("共1位顾客"));
		assertEquals("李强", list.customers.get(0).getName());

		// The list's first row is the pull header: the customer rows follow it.
		ListView rows = list.listView.getRefreshableView();
		// Position 1 is the first customer row, and the intent carries that customer as JSON that
		// parses into a Customer.
		rows.performItemClick(null, 1, 1);
		Intent opened = opened();
		assertEquals(ConsumeQuickAddActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("9102", JSON.parseObject(opened.getStringExtra("customer"), Customer.class).getCustomerid());
	}

	@Test
	public void theTabBadgesFollowTheNewCustomersWhenTheTabIsShownAgain() throws Exception {
		TabMainActivity tabs = loginBound(true);
		ActivityController<CustomerListActivity> controller = customerList(tabs);
		// Hiding the badge first means the later VISIBLE check proves that the resume itself
		// recomputed it.
		tabs.customerCountText.setVisibility(View.GONE);
		// Pausing and resuming the list is what triggers the recount of new customers.
		controller.pause().resume();
		waitFor(() -> tabs.customerCountText.getVisibility() == View.VISIBLE);
		assertEquals("1", tabs.customerCountText.getText().toString());
		assertEquals(View.GONE, tabs.newsText.getVisibility());
		// The count is also stored in shared preferences under managerNum with the user id
		// appended.
		assertEquals("1", SharePrefUtil.getString(tabs, AppHelper.appendUserId("managerNum"), ""));

		// 李强 is new: once opened, the badge goes.
		tapCustomer(controller.get(), 1);
		nextScreen(ConsumeQuickAddActivity.class);
		waitFor(() -> row("customers", "customerid", "9102").getIntValue("isnew") == 0);
		// Once 李强's isnew reads 0, the next resume hides the badge and stores 0.
		controller.pause().resume();
		waitFor(() -> tabs.customerCountText.getVisibility() == View.GONE);
		assertEquals("0", SharePrefUtil.getString(tabs, AppHelper.appendUserId("managerNum"), ""));
	}

	@Test
	public void anUnboundStylistIsAskedToBindAndNothingIsAsked() throws Exception {
		CustomerListActivity list = openTab(loginBound(false), R.id.tab_manager_2, "manager",
				CustomerListActivity.class).get();
		// After half a second the count line is still empty, since the unbound stylist gets the
		// bind prompt and no list.
		idle(500);
		assertEquals("绑定收银后，可获取顾客列表", text(list, R.id.emptyText));
		assertEquals(View.VISIBLE, list.findViewById(R.id.emptyLayout).getVisibility());
		assertEquals("", text(list, R.id.countText));
	}

	@Test
	public void pagesOfTenLoadOnPullUpAndRestartOnPullDown() throws Exception {
		synchronized (backend.store) {
			// Eight copies of customer 9104, with new ids 950 to 957, make twelve customers: a
			// first page of ten and a second of two.
			for (int i = 0; i < 8; i++) {
				JSONObject customer = new JSONObject();
				customer.putAll(row("customers", "customerid", "9104"));
				customer.put("customerid", "95" + i);
				customer.put("name", "新客" + i);
				backend.store.table("customers").add(customer);
			}
		}
		CustomerListActivity list = customerList(loginBound(true)).get();
		assertEquals("共12位顾客", text(list, R.id.countText));
		assertEquals(10, list.customers.size());
		// BOTH allows a refresh from the top and a load from the bottom while more pages remain.
		// After the short second page only PULL_FROM_START is left.
		assertEquals(Mode.BOTH, list.listView.getMode());

		pull(list.listView, false);
		waitFor(() -> list.customers.size() == 12);
		assertEquals(Mode.PULL_FROM_START, list.listView.getMode());

		// A pull from the start reloads just the first ten, and currentPage then reads 2.
		pull(list.listView, true);
		waitFor(() -> list.customers.size() == 10);
		assertEquals(2, list.currentPage);
	}

	@Test
	public void anEmptyListSaysWhetherNothingMatchedOrThereIsNoCustomer() throws Exception {
		CustomerListActivity list = customerList(loginBound(true)).get();
		((android.widget.EditText) list.findViewById(R.id.keywordInput)).setText("无此人");
		list.findViewById(R.id.searchButton).performClick();
		// A keyword with no match gives 未找到符合条件的顾客, while an empty store searched with no keyword
		// gives 你还没有任何顾客.
		waitFor(() -> text(list, R.id.countText).equals("共0位顾客"));
		assertEquals("未找到符合条件的顾客", text(list, R.id.emptyText));

		synchronized (backend.store) {
			backend.store.table("customers").clear();
		}
		((android.widget.EditText) list.findViewById(R.id.keywordInput)).setText("");
		list.findViewById(R.id.searchButton).performClick();
		waitFor(() -> text(list, R.id.emptyText).equals("你还没有任何顾客"));
	}

	@Test
	public void aRefusedOrFailedRequestIsShownAndTheListKept() throws Exception {
		CustomerListActivity list = customerList(loginBound(true)).get();
		synchronized (backend.store) {
			// Clearing the first stored user's bindshop makes the server refuse the next request
			// with 请先绑定收银. The list ends empty and the page back at 1.
			backend.store.users.values().iterator().next().put("bindshop", "");
		}
		list.findViewById(R.id.sortText).performClick();
		waitFor(() -> "请先绑定收银".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, list.customers.size());
		assertEquals(1, list.currentPage);

		backend.stop();
		// The toast is reset so the wait below cannot pass on a toast left over from the refusal.
		ShadowToast.reset();
		list.findViewById(R.id.searchButton).performClick();
		waitFor(() -> "请求失败请重试".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, list.customers.size());
	}
}
