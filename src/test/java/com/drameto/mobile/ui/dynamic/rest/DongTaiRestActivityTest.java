/*
 * Tests for DongTaiRestActivity, the month calendar of rest days. The seed schedule rests the
 * salon on Mondays, so mondays works out the expected marked dates, and marks reads the dates the
 * calendar view has marked. One test opens the calendar from the feed's rest row and turns the
 * months. The others open it directly through openForTheSalon with either a routed rest-day answer
 * or an empty schedule table.
 */
package com.drameto.mobile.ui.dynamic.rest;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drameto.mobile.R;
import com.drameto.mobile.bean.DTAllStyle;
import com.drameto.mobile.ui.dynamic.main.adapter.DynamicListAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drameto.mobile.ui.dynamic.DynamicTestBase;
import com.drameto.mobile.ui.dynamic.main.activity.DongTaiActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;
import java.util.TreeSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import stub.backend.Backend;

/** The rest-day calendar, opened from the news feed's rest row. */
public class DongTaiRestActivityTest extends DynamicTestBase {

	/** The salon's rest days (Mondays) of a month, "yyyy-MM-dd". */
	private static TreeSet<String> mondays(Calendar month) {
		// Walks the month from day 1 for as long as the month is unchanged, collecting its
		// Mondays. For example, a 30-day month that starts on a Monday gives the 1st, 8th, 15th,
		// 22nd and 29th. The Calendar is cloned first, so the caller's copy is not moved.
		TreeSet<String> days = new TreeSet<String>();
		Calendar c = (Calendar) month.clone();
		c.set(Calendar.DAY_OF_MONTH, 1);
		int m = c.get(Calendar.MONTH);
		while (c.get(Calendar.MONTH) == m) {
			if (c.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
				days.add(new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()));
			}
			c.add(Calendar.DAY_OF_MONTH, 1);
		}
		return days;
	}

	private static TreeSet<String> marks(DongTaiRestActivity rest) {
		// Reads the calendar's private marks map by reflection and keeps its date keys in a sorted
		// set, so the comparison does not depend on order.
		Map<String, Integer> marks = ReflectionHelpers.getField(rest.calendar, "marks");
		return new TreeSet<String>(marks.keySet());
	}

	/** The calendar opened by its intent for the stylist at salon 9001, as the feed's rest row opens it. */
	private DongTaiRestActivity openForTheSalon() {
		// The same jsondata the feed's rest row passes: the salon 9001 and the stylist as staffid.
		JSONObject jsondata = new JSONObject(true);
		jsondata.put("shopid", "9001");
		jsondata.put("staffid", user.getString("userid"));
		return Robolectric.buildActivity(DongTaiRestActivity.class,
				new Intent(app, DongTaiRestActivity.class).putExtra("jsondata", jsondata.toJSONString())).setup().get();
	}

	@Test
	public void calendarMarksTheRestDaysMonthByMonth() throws Exception {
		loginBound(true);
		DongTaiActivity feed = Robolectric.buildActivity(DongTaiActivity.class,
				new Intent(app, DongTaiActivity.class)).setup().get();
		answer();
		ListView list = ((PullToRefreshListView) feed.findViewById(R.id.lv_dongtai)).getRefreshableView();
		DynamicListAdapter news = (DynamicListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// Finds the news index of the rest row; its list position is one higher.
		int row = 0;
		while (!((DTAllStyle) news.getItem(row)).tp.equals("xiuxi")) {
			row++;
		}
		// the banner heads the list
		news.getView(row + 1, null, list).findViewById(R.id.scrollView).performClick();
		DongTaiRestActivity rest = nextScreen(DongTaiRestActivity.class);
		answer();

		Calendar now = Calendar.getInstance();
		TreeSet<String> thisMonth = mondays(now);
		// The count line shows how many Mondays fall in the current month.
		assertEquals("本月共有休息" + thisMonth.size() + "天", text(rest, R.id.restCount));
		assertEquals(thisMonth, marks(rest));
		assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月",
				rest.monthTitle.getText().toString());
		// Days to the next Monday, counted as on the dashboard.
		Calendar day = Calendar.getInstance();
		int days = 0;
		while (day.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
			day.add(Calendar.DAY_OF_MONTH, 1);
			days++;
		}
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		boolean weekend = tomorrow.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY
				|| tomorrow.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
		// The expected status is picked in order: tomorrow on a weekend, then a rest day tomorrow
		// (days == 1), then a countdown of days.
		assertEquals(weekend ? "明天是周末" : days == 1 ? "明天是你的休息日!" : "距离下次休息还有" + days + "天",
				rest.statusText.getText().toString());

		rest.nextMonthButton.performClick();
		answer();
		Calendar next = Calendar.getInstance();
		next.add(Calendar.MONTH, 1);
		assertEquals(mondays(next), marks(rest));
		assertEquals(next.get(Calendar.YEAR) + "年" + (next.get(Calendar.MONTH) + 1) + "月",
				rest.monthTitle.getText().toString());

		// Two taps back from next month land on the month before the current one.
		rest.prevMonthButton.performClick();
		rest.prevMonthButton.performClick();
		answer();
		Calendar previous = Calendar.getInstance();
		previous.add(Calendar.MONTH, -1);
		assertEquals(mondays(previous), marks(rest));
	}

	/** A month without rest days counts none, and the month buttons still turn the month. */
	@Test
	public void aMonthWithoutRestDaysCountsNone() throws Exception {
		loginBound(true);
		// The first day of the current month at 00:00:00, in seconds, is the yearmonth key of the
		// routed entry.
		Calendar month = Calendar.getInstance();
		month.set(Calendar.DAY_OF_MONTH, 1);
		month.set(Calendar.HOUR_OF_DAY, 0);
		month.set(Calendar.MINUTE, 0);
		month.set(Calendar.SECOND, 0);
		JSONObject none = new JSONObject(true);
		none.put("yearmonth", String.valueOf(month.getTimeInMillis() / 1000));
		// An empty restdays list with a differdays of "3" is the answer to every request to this
		// route.
		none.put("restdays", "[]");
		JSONObject answer = Backend.ok(new JSONArray(java.util.List.of(none)));
		answer.put("differdays", "3");
		backend.route("/dynamic/xiuxi/getinfo", request -> answer);
		DongTaiRestActivity rest = openForTheSalon();
		answer();
		assertEquals("本月共有休息0天", text(rest, R.id.restCount));
		assertEquals(0, marks(rest).size());
		rest.nextMonthButton.performClick();
		answer();
		// Turning to the next month marks that month's Mondays again.
		month.add(Calendar.MONTH, 1);
		assertEquals(mondays(month), marks(rest));
	}

	@Test
	public void noScheduleSaysSo() throws Exception {
		loginBound(true);
		// With no schedule rows the status reads as having no schedule, and no day is marked.
		synchronized (backend.store) {
			backend.store.table("schedules").clear();
		}
		DongTaiRestActivity rest = openForTheSalon();
		answer();
		assertEquals("暂无排班", rest.statusText.getText().toString());
		assertEquals(0, marks(rest).size());
	}
}
