/*
 * Tests the list of reminders that are due, opened from the dashboard's xsLayout row. One journey
 * and one accepted appointment are seeded first, and both must be listed. The tests then call the
 * customer, delete the journey through its detail dialog, and acknowledge the appointment. After
 * each removal they check the per-user "xingchengNum" count kept in SharePrefUtil, which follows
 * the list's size. Rows are built directly from the activity's adapter, so their click handlers
 * can be run without scrolling.
 */
package com.drameto.mobile.ui.dynamic.yuyue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.drameto.mobile.R;
import com.drameto.mobile.ui.TabMainActivity;
import com.drameto.mobile.ui.dynamic.DynamicTestBase;
import com.drameto.mobile.utils.SharePrefUtil;
import com.ralnolio.api.AppHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The reminders whose time has come, from the dashboard's journey row. */
public class JourRemindListActivityTest extends DynamicTestBase {

	/** A journey of the stylist's in half an hour, reminded an hour ahead, and an accepted appointment. */
	private void dueReminders() {
		// Times are in seconds from now. The journey starts in 30 minutes and its reminder time
		// passed 30 minutes ago, so it is due. The accepted appointment (status 1) begins in 20
		// minutes.
		long now = System.currentTimeMillis() / 1000;
		JSONObject journey = new JSONObject(true);
		journey.put("id", "8001");
		journey.put("userid", user.getString("userid"));
		journey.put("title", "进货");
		journey.put("content", "去市场进染膏");
		journey.put("starttime", now + 1800);
		journey.put("endtime", now + 5399);
		journey.put("remindertime", now - 1800);
		backend.store.table("journeys").add(journey);
		JSONObject appointment = new JSONObject(true);
		appointment.put("id", "9421");
		appointment.put("shopid", "9001");
		appointment.put("customerid", "9101");
		appointment.put("xiangmu", "护发");
		appointment.put("appointtime", now + 1200);
		appointment.put("endtime", now + 1200 + 3599);
		appointment.put("starttime", now - 7200);
		appointment.put("status", 1);
		appointment.put("read", "1");
		backend.store.table("appointments").add(appointment);
	}

	private JourRemindListActivity open(TabMainActivity tabs) throws Exception {
		dashboard(tabs).findViewById(R.id.xsLayout).performClick();
		JourRemindListActivity reminders = nextScreen(JourRemindListActivity.class);
		// Answering before returning lets the list finish loading before any test reads it.
		answer();
		return reminders;
	}

	private static View row(JourRemindListActivity reminders, int position) {
		// A null convertView makes the adapter build a fresh row each time, so a row must be
		// fetched again after the list changes.
		return reminders.mAdapter.getView(position, null, reminders.listView);
	}

	private static int indexOf(JourRemindListActivity reminders, String xtype) {
		for (int i = 0; i < reminders.journJourneyBeans.size(); i++) {
			if (reminders.journJourneyBeans.get(i).getXtype().equals(xtype)) {
				return i;
			}
		}
		// A missing type fails the test at once, instead of returning a position that would build
		// the wrong row.
		throw new AssertionError("no " + xtype);
	}

	@Test
	public void remindersShowCallAndGoAway() throws Exception {
		TabMainActivity tabs = loginBound(true);
		dueReminders();
		JourRemindListActivity reminders = open(tabs);
		assertEquals(2, reminders.journJourneyBeans.size());
		// The stored count matches the two listed reminders, and each removal below lowers it by
		// one.
		assertEquals(2, SharePrefUtil.getInt(reminders, AppHelper.appendUserId("xingchengNum"), -1));

		View journey = row(reminders, indexOf(reminders, "行程"));
		assertEquals("行程：", text(journey.findViewById(R.id.yuyue_mystore_remind_list_item_txt_type)));
		assertEquals("进货", text(journey.findViewById(R.id.yuyue_mystore_remind_list_item_txt_title)));
		assertEquals("去市场进染膏", text(journey.findViewById(R.id.yuyue_mystore_remind_list_item_txt_remark)));
		View appointment = row(reminders, indexOf(reminders, "预约"));
		assertEquals("王丽", text(appointment.findViewById(R.id.yuyue_mystore_remind_list_item_txt_name)));

		// calling the customer
		appointment.findViewById(R.id.yuyue_mystore_remind_list_item_lay_call).performClick();
		Intent dial = opened();
		// Calling opens the dialer with the customer's number already filled in.
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13900000001", dial.getDataString());

		// the journey's details, deleted from there
		journey.findViewById(R.id.yuyue_mystore_remind_list_item_txt_detail).performClick();
		Dialog detail = ShadowDialog.getLatestDialog();
		assertEquals("进货", text(detail.findViewById(R.id.tv_title)));
		assertEquals("去市场进染膏", text(detail.findViewById(R.id.tv_message)));
		// The detail dialog's action deletes the reminder, which marks the journey reminddeleted
		// "1" and removes its row.
		detail.findViewById(R.id.tv_action).performClick();
		answer();
		assertEquals(1, reminders.journJourneyBeans.size());
		assertEquals("1", row("journeys", "id", "8001").getString("reminddeleted"));
		assertEquals(1, SharePrefUtil.getInt(reminders, AppHelper.appendUserId("xingchengNum"), -1));

		// 知道了 on the appointment
		row(reminders, 0).findViewById(R.id.include_lay_remind_show).performClick();
		answer();
		assertEquals(0, reminders.journJourneyBeans.size());
		assertEquals("1", row("appointments", "id", "9421").getString("reminddeleted"));
		assertEquals(0, SharePrefUtil.getInt(reminders, AppHelper.appendUserId("xingchengNum"), -1));
		// Once the list is empty, the activity's emptyView stands in for it.
		assertTrue(reminders.listView.getEmptyView() == reminders.emptyView);

		// the timeline from the title bar
		reminders.findViewById(R.id.tv_action_right).performClick();
		assertEquals(JourneyListActivity.class.getName(), opened().getComponent().getClassName());
	}

	@Test
	public void reminderGoneMeanwhileIsReported() throws Exception {
		TabMainActivity tabs = loginBound(true);
		dueReminders();
		JourRemindListActivity reminders = open(tabs);
		// Moving the stored journey to userid "0" after the load means the delete request is
		// answered as "reminder not found", and the list keeps both rows.
		row("journeys", "id", "8001").put("userid", "0");
		row(reminders, indexOf(reminders, "行程")).findViewById(R.id.yuyue_mystore_remind_list_item_txt_action)
				.performClick();
		answer();
		assertEquals("该提醒不存在", toast());
		assertEquals(2, reminders.journJourneyBeans.size());
	}

	@Test
	public void failedLoadIsReported() throws Exception {
		TabMainActivity tabs = loginBound(true);
		// A null reply for the load route leads to the failure toast, and no adapter is created.
		backend.route("/dynamic/xingcheng/getinfo", request -> null);
		JourRemindListActivity reminders = open(tabs);
		assertEquals("获取数据失败，请重试", toast());
		assertEquals(null, reminders.mAdapter);
	}
}
