/*
 * Tests the birthday list opened from the dashboard's birthday row. Customers are seeded with
 * customerBornIn at offsets 0 and 1, for today and tomorrow. Rows are built straight from the
 * screen's adapter, and tapping a row's badge may open a chat. A stylist who isn't bound sees the
 * empty text and a toast.
 */
package com.drameto.mobile.ui.dynamic.birthday;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drameto.mobile.R;
import com.drameto.mobile.ui.TabMainActivity;
import com.drameto.mobile.ui.dynamic.DynamicTestBase;
import com.drameto.mobile.ui.message.activity.ChatActivity;

import org.junit.Test;

/** The customers' birthdays, today and tomorrow, from the dashboard's birthday row. */
public class DongTaiBirthdayActivityTest extends DynamicTestBase {

	private DongTaiBirthdayActivity open(TabMainActivity tabs) throws Exception {
		// The dashboard has already answered its own requests. answer() below then lets the
		// birthday screen's requests finish before the list is read.
		dashboard(tabs).findViewById(R.id.birthdayLayout).performClick();
		DongTaiBirthdayActivity birthdays = nextScreen(DongTaiBirthdayActivity.class);
		answer();
		return birthdays;
	}

	private static View row(DongTaiBirthdayActivity birthdays, int position) {
		// Builds a row through the adapter with no view to reuse, using the list's inner view as
		// parent.
		return birthdays.adapter.getView(position, null, birthdays.listView.getRefreshableView());
	}

	@Test
	public void todayAndTomorrowAndAChatWithTheCustomer() throws Exception {
		TabMainActivity tabs = loginBound(true);
		JSONObject client = knownUser("13800000003", "secret3");
		// Today's customer has a real app account. Tomorrow's gets clientuserid "0", meaning no
		// account.
		customerBornIn(0, "赵六", client.getString("userid"));
		customerBornIn(1, "钱七", "0");
		DongTaiBirthdayActivity birthdays = open(tabs);

		assertEquals(1, birthdays.adapter.getCount());
		View today = row(birthdays, 0);
		assertEquals("赵六", text(today.findViewById(R.id.tv_dongtai_lb_name)));
		// customerBornIn stores agegroup 3 and shopvip 1, which show as "30~40岁" and a visible VIP
		// icon.
		assertEquals("30~40岁", text(today.findViewById(R.id.iv_dongtai_lb_age)));
		assertEquals(View.VISIBLE, today.findViewById(R.id.iv_dongtai_lb_vip).getVisibility());
		assertEquals(View.GONE, birthdays.emptyView.getVisibility());

		birthdays.tomorrowButton.performClick();
		assertEquals(1, birthdays.adapter.getCount());
		View tomorrow = row(birthdays, 0);
		assertEquals("钱七", text(tomorrow.findViewById(R.id.tv_dongtai_lb_name)));
		// no app account: no chat
		tomorrow.findViewById(R.id.tv_dongtai_lb_badge).performClick();
		// With no account, the badge tap opens nothing.
		assertEquals(null, opened());

		birthdays.todayButton.performClick();
		row(birthdays, 0).findViewById(R.id.tv_dongtai_lb_badge).performClick();
		Intent chat = opened();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		// The chat intent's "chatlist" extra is a JSON string naming the customer's account as
		// "from", with client set to 1.
		JSONObject chatlist = JSON.parseObject(chat.getStringExtra("chatlist"));
		assertEquals(client.getString("userid"), chatlist.getString("from"));
		assertEquals("赵六", chatlist.getString("name"));
		assertEquals(1, chatlist.getIntValue("client"));
	}

	@Test
	public void noBirthdaysShowTheEmptyText() throws Exception {
		TabMainActivity tabs = loginBound(true);
		DongTaiBirthdayActivity birthdays = open(tabs);
		assertEquals(View.VISIBLE, birthdays.emptyView.getVisibility());
	}

	@Test
	public void unboundStylistIsToldToBind() throws Exception {
		TabMainActivity tabs = loginBound(false);
		DongTaiBirthdayActivity birthdays = open(tabs);
		assertEquals(View.VISIBLE, birthdays.emptyView.getVisibility());
		// Without a bound till, the list stays empty and a toast says so.
		assertEquals("您还没有绑定收银", toast());
	}
}
