/*
 * Tests the seven-day timeline opened from the dashboard's header. Each day shows 24 hourly slots,
 * built from the salon's seeded appointments, plus a 24:00 row at the end. The timeline, rows and
 * rowOf helpers are static and take the test instance, so AddJourneyActivityTest can reuse them
 * with its own backend. The tests cover the tab headers and their dots, tapping an appointment
 * (which marks it seen and shows its details), cancelling through a long press, and a failed load.
 */
package com.drameto.mobile.ui.dynamic.yuyue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.drameto.mobile.R;
import com.drameto.mobile.bean.JourneyBean;
import com.drameto.mobile.ui.TabMainActivity;
import com.drameto.mobile.ui.dynamic.DynamicTestBase;
import com.drameto.mobile.utils.SharePrefUtil;
import com.ralnolio.api.AppHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The journey timeline, seven day tabs of 24 hours, from the dashboard's header. */
public class JourneyListActivityTest extends DynamicTestBase {

	/** The timeline, opened from the dashboard's header, once loaded. */
	static JourneyListActivity timeline(DynamicTestBase test, TabMainActivity tabs) throws Exception {
		// The timeline is answered once before it is returned, so its slots are loaded.
		test.dashboard(tabs).findViewById(R.id.btn_right).performClick();
		JourneyListActivity timeline = test.nextScreen(JourneyListActivity.class);
		test.answer();
		return timeline;
	}

	static ListView rows(JourneyListActivity timeline) {
		return (ListView) timeline.findViewById(R.id.timeListView);
	}

	/** The position of the first row of that type on the shown day. */
	static int rowOf(JourneyListActivity timeline, String xtype) {
		// Only timeSlots for the day on show are searched, and the first match wins. If there is
		// no match, the test fails.
		for (int i = 0; i < timeline.timeSlots.size(); i++) {
			if (timeline.timeSlots.get(i).getXtype().equals(xtype)) {
				return i;
			}
		}
		throw new AssertionError("no " + xtype);
	}

	@Test
	public void sevenDaysOfTwentyFourHoursWithTheSalonsAppointments() throws Exception {
		TabMainActivity tabs = loginBound(true);
		JourneyListActivity timeline = timeline(this, tabs);

		Calendar day = Calendar.getInstance();
		assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(day.getTime()),
				timeline.monthTitle.getText().toString().substring(0, 11));
		// The first tab shows today's day of the month, zero-padded.
		assertEquals(String.format("%02d", day.get(Calendar.DAY_OF_MONTH)), text(timeline, R.id.dayNumberText1));
		// the seed's stylists rest on Mondays
		assertEquals(day.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY ? "休息" : "工作",
				timeline.restStatusText.getText().toString());
		// nothing today: 24 blank hours and the 24:00 row
		assertEquals(24, timeline.timeSlots.size());
		// The adapter has one more row than the 24 slots, the 24:00 row, which has no slot behind
		// it.
		assertEquals(25, rows(timeline).getAdapter().getCount());
		// the seed's appointments tomorrow and the day after, not seen yet
		assertEquals(View.VISIBLE, timeline.findViewById(R.id.dotImage2).getVisibility());
		assertEquals(View.VISIBLE, timeline.findViewById(R.id.dotImage3).getVisibility());

		timeline.findViewById(R.id.dayLayout2).performClick();
		day.add(Calendar.DAY_OF_MONTH, 1);
		// Choosing the second tab sets dateString to tomorrow in yyyy-MM-dd form.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()), timeline.dateString);
		// 00:00–10:00 blank, the appointment 10:00–11:00, blank to 24:00
		int appointment = rowOf(timeline, "预约");
		// Position 10 means hours 0–9 are one blank slot each. The one-hour appointment takes the
		// 10:00 slot, so the day still has 24 slots.
		assertEquals(10, appointment);
		assertEquals(24, timeline.timeSlots.size());
		View row = rows(timeline).getAdapter().getView(appointment, null, rows(timeline));
		assertEquals("预约", text(row.findViewById(R.id.type)));
		assertEquals("洗剪吹", text(row.findViewById(R.id.title)));
		assertEquals("10:00", text(row.findViewById(R.id.time_shh)));

		// the 24:00 row is no hour
		rows(timeline).performItemClick(null, timeline.timeSlots.size(), 0);
		rows(timeline).getOnItemLongClickListener().onItemLongClick(rows(timeline), null,
				timeline.timeSlots.size(), 0);
		assertNull(timeline.dialog);

		// tapping the appointment: seen, its details
		rows(timeline).performItemClick(row, appointment, appointment);
		answer();
		// Tapping an appointment sends a request that marks it seen "1" before its details are
		// shown.
		assertEquals("1", row("appointments", "id", "9401").getString("seen"));
		Dialog detail = ShadowDialog.getLatestDialog();
		assertEquals("王丽", text(detail.findViewById(R.id.nameLabel)));
		assertEquals("洗剪吹", text(detail.findViewById(R.id.itemLabel)));
		assertEquals("10:00", text(detail.findViewById(R.id.timeLabel)));
		detail.findViewById(R.id.detailLayout).performClick();
		// Tapping the detail layout closes the dialog.
		assertTrue(!detail.isShowing());
		// the count never drops below 0
		assertEquals(0, SharePrefUtil.getInt(timeline, AppHelper.appendUserId("xingchengNum"), -1));
	}

	@Test
	public void longPressCancelsAfterConfirmation() throws Exception {
		TabMainActivity tabs = loginBound(true);
		JourneyListActivity timeline = timeline(this, tabs);
		timeline.findViewById(R.id.dayLayout2).performClick();
		int appointment = rowOf(timeline, "预约");

		rows(timeline).getOnItemLongClickListener().onItemLongClick(rows(timeline), null, appointment, 0);
		assertEquals("确定要删除吗", text(timeline.dialog.findViewById(R.id.dialog_message)));
		timeline.dialog.findViewById(R.id.dialog_cancel).performClick();
		// Dismissing the confirmation leaves the appointment's status at 0.
		assertEquals(0, row("appointments", "id", "9401").getIntValue("status"));

		rows(timeline).getOnItemLongClickListener().onItemLongClick(rows(timeline), null, appointment, 0);
		timeline.dialog.findViewById(R.id.dialog_sure).performClick();
		answer();
		assertEquals("取消成功", toast());
		// Confirming cancels the appointment, setting its status to 3. It then drops off the day,
		// leaving every slot blank.
		assertEquals(3, row("appointments", "id", "9401").getIntValue("status"));
		for (JourneyBean bean : timeline.timeSlots) {
			assertEquals("blank", bean.getXtype());
		}
	}

	@Test
	public void failedLoadIsReported() throws Exception {
		TabMainActivity tabs = loginBound(true);
		// A null reply for the timeline's load route shows the request-failure toast.
		backend.route("/user/xingcheng/index", request -> null);
		timeline(this, tabs);
		assertEquals("请求失败，请重试", toast());
	}
}
