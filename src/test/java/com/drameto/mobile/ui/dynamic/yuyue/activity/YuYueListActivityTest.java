/*
 * Tests the salon's appointment list, opened from the dashboard's yuyueLayout row. Before opening,
 * appointments are added to the backend beside the seed's appointment 9401. The tests accept one
 * appointment, refuse another, read a third's details and mark it read, and check the per-user
 * "yuyueNum" count in SharePrefUtil as the list shrinks. They also check that an appointment
 * handled elsewhere is reported and kept, and that an empty list shows its emptyView.
 */
package com.drameto.mobile.ui.dynamic.yuyue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.drameto.mobile.R;
import com.drameto.mobile.bean.YuYueBean;
import com.drameto.mobile.ui.TabMainActivity;
import com.drameto.mobile.ui.dynamic.DynamicTestBase;
import com.drameto.mobile.utils.SharePrefUtil;
import com.ralnolio.api.AppHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The salon's appointments: accept, refuse, read, details. */
public class YuYueListActivityTest extends DynamicTestBase {

	private void appointment(String id, String customerid, String xiangmu, int daysahead, int status) {
		JSONObject appointment = new JSONObject(true);
		appointment.put("id", id);
		appointment.put("shopid", "9001");
		appointment.put("customerid", customerid);
		appointment.put("xiangmu", xiangmu);
		appointment.put("daysahead", daysahead);
		appointment.put("time", "09:00");
		appointment.put("hours", 1);
		appointment.put("bookedago", 1);
		appointment.put("status", status);
		// read "0" makes the appointment count as unread, which puts it on the list.
		appointment.put("read", "0");
		backend.store.table("appointments").add(appointment);
	}

	private YuYueListActivity open(TabMainActivity tabs) throws Exception {
		dashboard(tabs).findViewById(R.id.yuyueLayout).performClick();
		YuYueListActivity list = nextScreen(YuYueListActivity.class);
		// Answering before returning lets the list load before it is read.
		answer();
		return list;
	}

	private static int indexOf(YuYueListActivity list, String id) {
		for (int i = 0; i < list.yuYues.size(); i++) {
			if (list.yuYues.get(i).getId().equals(id)) {
				return i;
			}
		}
		// -1 means the appointment is not listed, which the tests assert after it has been
		// handled.
		return -1;
	}

	private static View row(YuYueListActivity list, String id) {
		// The id is turned into a list position, and a fresh row is built for it.
		return list.appointmentListAdapter.getView(indexOf(list, id), null, list.listView);
	}

	@Test
	public void acceptRefuseReadAndDetails() throws Exception {
		TabMainActivity tabs = loginBound(true);
		appointment("9411", "9104", "护发", 2, 0);
		appointment("9412", "9102", "烫发", 3, 1);
		appointment("9413", "9103", "染发", -1, 4);
		YuYueListActivity list = open(tabs);
		// The three added appointments plus the seed's 9401 make four.
		assertEquals(4, list.yuYues.size());
		// done ones first
		assertEquals("9413", list.yuYues.get(0).getId());
		assertEquals(4, SharePrefUtil.getInt(list, AppHelper.appendUserId("yuyueNum"), -1));

		View waiting = row(list, "9401");
		assertEquals("王丽", text(waiting.findViewById(R.id.yuyue_mystore_appointment_list_item_txt_customername)));
		assertEquals("洗剪吹", text(waiting.findViewById(R.id.yuyue_mystore_appointment_list_item_txt_servicename)));
		assertEquals(View.VISIBLE, waiting.findViewById(R.id.yuyue_mystore_appointment_list_item_txt_waiting).getVisibility());
		assertEquals(View.VISIBLE, waiting.findViewById(R.id.yuyue_mystore_appointment_list_item_txt_vip).getVisibility());

		// The action button accepts: the status becomes 1 and the row leaves the list.
		waiting.findViewById(R.id.yuyue_mystore_appointment_list_item_btn_action).performClick();
		answer();
		assertEquals("已接受此预约", toast());
		assertEquals(-1, indexOf(list, "9401"));
		assertEquals(1, row("appointments", "id", "9401").getIntValue("status"));

		// The button with the id ending in btn_call refuses here, setting the status to 2.
		row(list, "9411").findViewById(R.id.yuyue_mystore_appointment_list_item_btn_call).performClick();
		answer();
		assertEquals("成功拒绝此预约", toast());
		assertEquals(2, row("appointments", "id", "9411").getIntValue("status"));

		// an accepted one: its details, then 知道了
		View accepted = row(list, "9412");
		accepted.findViewById(R.id.yuyue_mystore_appointment_list_item_lay_details).performClick();
		Dialog detail = ShadowDialog.getLatestDialog();
		assertEquals("李强", text(detail.findViewById(R.id.nameLabel)));
		assertEquals("烫发", text(detail.findViewById(R.id.itemLabel)));
		assertEquals("09:00", text(detail.findViewById(R.id.timeLabel)));
		detail.findViewById(R.id.detailLayout).performClick();
		assertTrue(!detail.isShowing());
		// Tapping the order layout marks the appointment read "1". After 9401 is accepted, 9411
		// refused and 9412 read, only 9413 is left, and the count drops to 1.
		accepted.findViewById(R.id.yuyue_mystore_appointment_list_item_lay_order).performClick();
		answer();
		assertEquals("1", row("appointments", "id", "9412").getString("read"));
		assertEquals(1, list.yuYues.size());
		assertEquals(1, SharePrefUtil.getInt(list, AppHelper.appendUserId("yuyueNum"), -1));

		// the timeline from the title bar
		list.findViewById(R.id.tv_action_right).performClick();
		assertEquals(JourneyListActivity.class.getName(), opened().getComponent().getClassName());
	}

	@Test
	public void appointmentDealtWithMeanwhileIsReported() throws Exception {
		TabMainActivity tabs = loginBound(true);
		YuYueListActivity list = open(tabs);
		// The status is changed in the backend behind the list's back, so accepting is answered as
		// already handled and the row stays listed.
		row("appointments", "id", "9401").put("status", 3);
		row(list, "9401").findViewById(R.id.yuyue_mystore_appointment_list_item_btn_action).performClick();
		answer();
		assertEquals("该预约已处理", toast());
		YuYueBean kept = list.yuYues.get(indexOf(list, "9401"));
		assertEquals("9401", kept.getId());
	}

	@Test
	public void noAppointmentsShowTheEmptyView() throws Exception {
		TabMainActivity tabs = loginBound(true);
		// Marking the seed's only appointment as read leaves nothing unread, so the list is empty
		// and its emptyView is set.
		row("appointments", "id", "9401").put("read", "1");
		YuYueListActivity list = open(tabs);
		assertEquals(0, list.yuYues.size());
		assertTrue(list.listView.getEmptyView() == list.emptyView);
	}
}
