/*
 * Checks the customer profile screen that a tap in the customer list opens: its header fields, the
 * history rows, the chat and info buttons, and the pull-to-load paging of the history. Each test
 * reaches the screen through profile, which logs in bound, taps a list place and takes the next
 * screen. History arrives asynchronously, so tests poll profile.consumes before reading any row.
 * Rows are read by asking the adapter for a fresh view at each position. The paging test grows the
 * store, then deletes the customer and stops the backend to see both failure toasts.
 */
package com.drameto.mobile.ui.manager.consume.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drameto.mobile.R;
import com.drameto.mobile.ui.manager.ManagerTestBase;
import com.drameto.mobile.ui.manager.customer.activity.CustomerActivity;
import com.drameto.mobile.ui.manager.customer.activity.CustomerListActivity;
import com.drameto.mobile.ui.message.activity.ChatActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A customer's profile with the consumption history, reached from the customer list. */
public class ConsumeQuickAddActivityTest extends ManagerTestBase {

	/** Opens the customer at that place of the list (0 = first). */
	private ConsumeQuickAddActivity profile(int place) throws Exception {
		CustomerListActivity list = customerList(loginBound(true)).get();
		tapCustomer(list, place);
		return nextScreen(ConsumeQuickAddActivity.class);
	}

	/**
	 * Builds a detached row view from the adapter, with no convertView and no parent, and then
	 * reads one TextView. This works for any position, whether or not the ListView has laid it
	 * out.
	 */
	private static String historyRow(ConsumeQuickAddActivity profile, int position, int id) {
		View row = profile.adapter.getView(position, null, null);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void theProfileShowsTheCustomerAndTheHistoryLatestFirst() throws Exception {
		ConsumeQuickAddActivity profile = profile(0);
		waitFor(() -> profile.consumes.size() == 3);
		assertEquals("王丽", text(profile, R.id.customer_name));
		assertEquals("20~30岁", text(profile, R.id.customer_age));
		assertEquals("280", text(profile, R.id.amount));
		assertEquals("3", text(profile, R.id.quantity));
		assertEquals(View.VISIBLE, profile.findViewById(R.id.vip).getVisibility());
		assertEquals(View.GONE, profile.findViewById(R.id.empty).getVisibility());
		// History is latest first: position 0 is a 卖品 shown as ￥120, and position 1 is a 项目.
		assertEquals("￥120", historyRow(profile, 0, R.id.fei));
		assertEquals("卖品", historyRow(profile, 0, R.id.type));
		assertEquals("项目", historyRow(profile, 1, R.id.type));
		// 86400000 ms is one day, so this gives yesterday's date in the yyyy.MM.dd pattern that
		// the row's month field is expected to show.
		String yesterday = new SimpleDateFormat("yyyy.MM.dd").format(new Date(System.currentTimeMillis() - 86400000L));
		assertEquals(yesterday, historyRow(profile, 1, R.id.month));
		// No app account: no chat.
		assertFalse(profile.findViewById(R.id.chat).isClickable());
		// Three records fit in one page, so pull-to-load is switched off.
		assertEquals(Mode.DISABLED, profile.refreshView.getMode());
	}

	@Test
	public void aNewCustomerIsMarkedReadAndChatOpensWithTheirAccount() throws Exception {
		ConsumeQuickAddActivity profile = profile(1);
		waitFor(() -> profile.consumes.size() == 2);
		// Opening a customer flagged as new clears the flag in the store. The test polls the
		// stored row until isnew reads 0.
		waitFor(() -> row("customers", "customerid", "9102").getIntValue("isnew") == 0);
		assertTrue(profile.findViewById(R.id.chat).isClickable());
		profile.findViewById(R.id.chat).performClick();
		Intent chat = opened();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		// The chatlist extra is a JSON object that names the customer's account in from and their
		// name in name.
		JSONObject with = JSON.parseObject(chat.getStringExtra("chatlist"));
		assertEquals("2001", with.getString("from"));
		assertEquals("李强", with.getString("name"));
	}

	@Test
	public void theAvatarAndTheEditButtonOpenTheCustomersInfo() throws Exception {
		ConsumeQuickAddActivity profile = profile(0);
		profile.findViewById(R.id.avatar).performClick();
		Intent info = opened();
		assertEquals(CustomerActivity.class.getName(), info.getComponent().getClassName());
		assertEquals("9101", JSON.parseObject(info.getStringExtra("customer")).getString("customerid"));
		profile.findViewById(R.id.btn_right).performClick();
		assertEquals(CustomerActivity.class.getName(), opened().getComponent().getClassName());
	}

	@Test
	public void aLongHistoryComesInPagesAndFailuresAreShown() throws Exception {
		synchronized (backend.store) {
			// Ten copies of record 9208 get new ids 960 to 969. Each copy's ctime steps back by
			// another 86400. The fourth customer then has eleven records: one full page of ten
			// plus one more.
			for (int i = 0; i < 10; i++) {
				JSONObject record = new JSONObject();
				record.putAll(row("records", "id", "9208"));
				record.put("id", "96" + i);
				record.put("ctime", row("records", "id", "9208").getLongValue("ctime") - 86400 * (i + 1));
				backend.store.table("records").add(record);
			}
		}
		ConsumeQuickAddActivity profile = profile(3);
		waitFor(() -> profile.consumes.size() == 10);
		// A full first page leaves PULL_FROM_END on. The second page brings back only one record,
		// so loading is then turned off.
		assertEquals(Mode.PULL_FROM_END, profile.refreshView.getMode());
		// The false argument pulls from the end, which fetches page two.
		pull(profile.refreshView, false);
		waitFor(() -> profile.consumes.size() == 11);
		assertEquals(Mode.DISABLED, profile.refreshView.getMode());

		synchronized (backend.store) {
			backend.store.table("customers").remove(row("customers", "customerid", "9104"));
		}
		// A refresh from the start, made for a customer who has just been deleted, gets the
		// server's 顾客不存在. Afterwards page reads 1, so the refused refresh still left paging at the
		// first page.
		pull(profile.refreshView, true);
		waitFor(() -> "顾客不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, profile.page);

		// Stopping the backend turns the same refresh into a request failure with its own toast.
		backend.stop();
		pull(profile.refreshView, true);
		waitFor(() -> "数据加载失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
	}
}
