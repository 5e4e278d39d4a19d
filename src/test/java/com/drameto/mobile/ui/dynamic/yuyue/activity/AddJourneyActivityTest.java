/*
 * Drives the journey editor and its helper screens under Robolectric the way a user would, then
 * checks the text shown on screen and the row saved in the backend's journeys table. Tapping a row
 * opens one of three things: a title or content editor, the reminder-time list, or a dialog of
 * four number pickers. The two text editors and the reminder list are opened with nextScreen, and
 * their result is returned through handBack using the Intent captured from lastIntent. That Intent
 * must be saved right away, because every later nextScreen replaces it. Times are stored in
 * seconds, and a journey's end is stored one second before the hour shown.
 */
package com.drameto.mobile.ui.dynamic.yuyue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.drameto.mobile.R;
import com.drameto.mobile.bean.JourneyBean;
import com.drameto.mobile.ui.TabMainActivity;
import com.drameto.mobile.ui.dynamic.DynamicTestBase;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import net.simonvt.numberpicker.NumberPicker;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Adding and editing a journey: title, content, start and end, reminder ahead time. */
public class AddJourneyActivityTest extends DynamicTestBase {

	/** Turns a picker to a value as a user's scroll does (its listener hears of it). */
	private static void turn(NumberPicker picker, int value) {
		// The method is called by reflection with true as its second argument, so the picker's
		// value-change listener fires just as it would after a scroll.
		ReflectionHelpers.callInstanceMethod(picker, "setValueInternal", ClassParameter.from(int.class, value),
				ClassParameter.from(boolean.class, true));
	}

	/** Picks a day and an hour in the time dialog of that row, then confirms. */
	private static void pickTime(AddJourneyActivity add, int row, Calendar day, int hour) {
		add.findViewById(row).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The year is turned first, then the month, then the day, because changing the month
		// resets the day picker (see changingTheMonthSavesTheDayThePickerShows). Turning the day
		// last keeps the wanted day.
		turn((NumberPicker) dialog.findViewById(R.id.np_y), day.get(Calendar.YEAR));
		// The picker counts months from 1, but Calendar.MONTH counts from 0, so March (2) is
		// turned to 3.
		turn((NumberPicker) dialog.findViewById(R.id.np_m), day.get(Calendar.MONTH) + 1);
		turn((NumberPicker) dialog.findViewById(R.id.np_d), day.get(Calendar.DAY_OF_MONTH));
		turn((NumberPicker) dialog.findViewById(R.id.np_t), hour);
		// Confirming writes the picked time into the row that opened the dialog, in the form
		// checked by the tests, such as "yyyy-MM-dd 14:00".
		dialog.findViewById(R.id.sure_tv).performClick();
	}

	/** Types into a text screen the row opens and saves it back. */
	private void typeInto(AddJourneyActivity add, int row, int edit, String text) throws Exception {
		add.findViewById(row).performClick();
		Intent request = null;
		// The title row must open the title editor, and any other row is expected to open the
		// content editor.
		android.app.Activity screen = row == R.id.rl_addjourney_title
				? nextScreen(EditJourneyTitleActivity.class) : nextScreen(EditJourneyContentActivity.class);
		// The request is read immediately after nextScreen, so handBack gets the Intent that
		// opened this editor and not a later one.
		request = lastIntent;
		((EditText) screen.findViewById(edit)).setText(text);
		screen.findViewById(R.id.btn_right).performClick();
		// Only after the result is handed back does the journey screen show the typed text.
		handBack(screen, request, add);
	}

	@Test
	public void journeyAddedFromTheTimelineShowsOnItsDay() throws Exception {
		TabMainActivity tabs = loginBound(true);
		JourneyListActivity timeline = JourneyListActivityTest.timeline(this, tabs);
		timeline.findViewById(R.id.btn_right).performClick();
		AddJourneyActivity add = nextScreen(AddJourneyActivity.class);
		// This request is kept until the end of the test, because the editors and the reminder
		// list opened in between overwrite lastIntent.
		Intent addRequest = lastIntent;

		typeInto(add, R.id.rl_addjourney_title, R.id.et_addjourney_title, "进货");
		assertEquals("进货", text(add, R.id.tv_addjourney_title));
		typeInto(add, R.id.rl_addjourney_content, R.id.et_addjourney_content, "去市场进染膏");
		assertEquals("去市场进染膏", text(add, R.id.tv_addjourney_content));

		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		// The formatted date is zero-padded, matching the start and end rows set through the
		// dialog.
		String date = new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime());
		pickTime(add, R.id.rl_addjourney_stime, tomorrow, 14);
		pickTime(add, R.id.rl_addjourney_etime, tomorrow, 16);
		assertEquals(date + " 14:00", text(add, R.id.tv_addjourney_stime));
		assertEquals(date + " 16:00", text(add, R.id.tv_addjourney_etime));

		add.findViewById(R.id.rl_addjourney_ahead).performClick();
		AheadTimeActivity ahead = nextScreen(AheadTimeActivity.class);
		Intent aheadRequest = lastIntent;
		ListView choices = ahead.findViewById(R.id.lv_ahead);
		// The choice at position 3 is checked before it is clicked, so the test confirms which
		// reminder it picks.
		assertEquals("提前30分钟",
				((TextView) choices.getAdapter().getView(3, null, choices).findViewById(R.id.tv_name)).getText().toString());
		choices.performItemClick(null, 3, 3);
		handBack(ahead, aheadRequest, add);
		assertEquals("提前30分钟", text(add, R.id.tv_addjourney_ahead));

		add.findViewById(R.id.btn_right).performClick();
		answer();
		assertEquals("添加成功", toast());
		JSONObject journey = backend.store.table("journeys").get(0);
		assertEquals("进货", journey.getString("title"));
		assertEquals("去市场进染膏", journey.getString("content"));
		// A reminder 30 minutes ahead is stored as the start time minus 1800 seconds.
		assertEquals(journey.getLongValue("starttime") - 1800, journey.getLongValue("remindertime"));
		// A 14:00–16:00 journey spans 7200 seconds, but it is stored as 7199 because the end is
		// one second before 16:00.
		assertEquals(7200 - 1, journey.getLongValue("endtime") - journey.getLongValue("starttime"));

		// Handing the result back to the timeline, then answering, lets the timeline reload before
		// tomorrow's tab is opened.
		handBack(add, addRequest, timeline);
		answer();
		// dayLayout2 is tomorrow's tab, where the new journey was placed.
		timeline.findViewById(R.id.dayLayout2).performClick();
		int row = JourneyListActivityTest.rowOf(timeline, "行程");
		assertEquals("进货", timeline.timeSlots.get(row).getTitle());
		assertEquals("14:00", timeline.timeSlots.get(row).getShour());
		// The end hour is read back as 16, even though 15:59:59 is stored.
		assertEquals(16, timeline.timeSlots.get(row).getEHH());
	}

	@Test
	public void tappedJourneyIsEdited() throws Exception {
		TabMainActivity tabs = loginBound(true);
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		tomorrow.set(Calendar.HOUR_OF_DAY, 14);
		tomorrow.set(Calendar.MINUTE, 0);
		tomorrow.set(Calendar.SECOND, 0);
		// Dividing by 1000 drops the milliseconds, which were never cleared, so start is exactly
		// tomorrow at 14:00:00 in seconds.
		long start = tomorrow.getTimeInMillis() / 1000;
		JSONObject journey = new JSONObject(true);
		journey.put("id", "8001");
		journey.put("userid", user.getString("userid"));
		journey.put("title", "进货");
		journey.put("content", "去市场进染膏");
		journey.put("starttime", start);
		// The seed follows the stored form of a saved 14:00–16:00 journey, with its end one second
		// short.
		journey.put("endtime", start + 7199);
		// A reminder 3600 seconds ahead is what the screen should show as one hour ahead.
		journey.put("remindertime", start - 3600);
		backend.store.table("journeys").add(journey);

		JourneyListActivity timeline = JourneyListActivityTest.timeline(this, tabs);
		timeline.findViewById(R.id.dayLayout2).performClick();
		int row = JourneyListActivityTest.rowOf(timeline, "行程");
		JourneyListActivityTest.rows(timeline).performItemClick(null, row, row);
		AddJourneyActivity edit = nextScreen(AddJourneyActivity.class);
		assertEquals("编辑行程", text(edit, R.id.txt_message));
		assertEquals("进货", text(edit, R.id.tv_addjourney_title));
		assertEquals("提前1小时", text(edit, R.id.tv_addjourney_ahead));

		typeInto(edit, R.id.rl_addjourney_title, R.id.et_addjourney_title, "进货和取快递");
		edit.findViewById(R.id.btn_right).performClick();
		answer();
		assertEquals("编辑成功", toast());
		assertEquals("进货和取快递", row("journeys", "id", "8001").getString("title"));
		// Changing only the title leaves the start time stored unchanged.
		assertEquals(start, row("journeys", "id", "8001").getLongValue("starttime"));
	}

	/** A journey that runs until 24:00 on a month's last day shows that day as its end. */
	@Test
	public void aJourneyUntilMidnightEndsOnItsOwnDay() throws Exception {
		loginBound(true);
		Calendar first = Calendar.getInstance();
		first.add(Calendar.MONTH, 1);
		first.set(Calendar.DAY_OF_MONTH, 1);
		first.set(Calendar.HOUR_OF_DAY, 0);
		first.set(Calendar.MINUTE, 0);
		first.set(Calendar.SECOND, 0);
		// end is midnight at the start of next month's first day, in seconds.
		long end = first.getTimeInMillis() / 1000;
		JourneyBean journey = new JourneyBean();
		journey.setTitle("盘点");
		journey.setContent("月底盘点");
		// The journey runs from 22:00 to 23:59:59 on the last day of this month.
		journey.setStarttime(String.valueOf(end - 7200));
		journey.setEndtime(String.valueOf(end - 1));
		journey.setRemindertime(String.valueOf(end - 7200));
		AddJourneyActivity edit = org.robolectric.Robolectric.buildActivity(AddJourneyActivity.class,
				new Intent(app, AddJourneyActivity.class).putExtra("journey", journey)).setup().get();
		// Stepping back one day gives that last day. The expected text builds the month and day
		// without zero padding and ends in 24:00, not 00:00 of the next day.
		first.add(Calendar.DAY_OF_MONTH, -1);
		assertEquals(first.get(Calendar.YEAR) + "-" + (first.get(Calendar.MONTH) + 1) + "-"
				+ first.get(Calendar.DAY_OF_MONTH) + " 24:00", text(edit, R.id.tv_addjourney_etime));
	}

	@Test
	public void saveRefusesWhatIsMissingOrOutOfRange() throws Exception {
		loginBound(true);
		AddJourneyActivity add = org.robolectric.Robolectric.buildActivity(AddJourneyActivity.class,
				new Intent(app, AddJourneyActivity.class)).setup().get();
		// Each save attempt stops at the first unmet check, and the checks run in this order:
		// title, content, start, valid start, end, end after start, seven-day range, reminder
		// time.
		add.findViewById(R.id.btn_right).performClick();
		assertEquals("请填写行程标题", toast());
		((TextView) add.findViewById(R.id.tv_addjourney_title)).setText("进货");
		add.findViewById(R.id.btn_right).performClick();
		assertEquals("请填写行程内容", toast());
		((TextView) add.findViewById(R.id.tv_addjourney_content)).setText("去市场");
		add.findViewById(R.id.btn_right).performClick();
		assertEquals("请填写行程开始时间", toast());

		Calendar today = Calendar.getInstance();
		// Hour 0 of today is already past, so this start is refused as invalid.
		pickTime(add, R.id.rl_addjourney_stime, today, 0);
		add.findViewById(R.id.btn_right).performClick();
		assertEquals("无效的开始时间", toast());

		Calendar later = Calendar.getInstance();
		later.add(Calendar.DAY_OF_MONTH, 2);
		pickTime(add, R.id.rl_addjourney_stime, later, 10);
		add.findViewById(R.id.btn_right).performClick();
		assertEquals("请填写行程结束时间", toast());
		// An end at 9:00 falls before the 10:00 start on the same day.
		pickTime(add, R.id.rl_addjourney_etime, later, 9);
		add.findViewById(R.id.btn_right).performClick();
		assertEquals("结束时间须大于开始时间", toast());

		Calendar far = Calendar.getInstance();
		// A journey eight days ahead is past the seven-day limit.
		far.add(Calendar.DAY_OF_MONTH, 8);
		pickTime(add, R.id.rl_addjourney_stime, far, 10);
		pickTime(add, R.id.rl_addjourney_etime, far, 11);
		add.findViewById(R.id.btn_right).performClick();
		assertEquals("只能添加七天之内的行程", toast());

		// Going back to two days ahead clears every check except the missing reminder time.
		pickTime(add, R.id.rl_addjourney_stime, later, 10);
		pickTime(add, R.id.rl_addjourney_etime, later, 11);
		add.findViewById(R.id.btn_right).performClick();
		assertEquals("请填写行程提前提醒时间", toast());
		// None of the refused saves reached the backend.
		assertTrue(backend.store.table("journeys").isEmpty());
	}

	@Test
	public void changingTheMonthSavesTheDayThePickerShows() throws Exception {
		loginBound(true);
		AddJourneyActivity add = org.robolectric.Robolectric.buildActivity(AddJourneyActivity.class,
				new Intent(app, AddJourneyActivity.class)).setup().get();
		add.findViewById(R.id.rl_addjourney_stime).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		NumberPicker dayPicker = (NumberPicker) dialog.findViewById(R.id.np_d);
		Calendar next = Calendar.getInstance();
		next.add(Calendar.MONTH, 1);
		turn((NumberPicker) dialog.findViewById(R.id.np_y), next.get(Calendar.YEAR));
		// The day is set to 1, or to 2 if next month's matching day is the 1st. This makes it
		// differ from the day the month change puts back, so a reset can be seen.
		turn(dayPicker, next.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1);
		// The month is turned after the day on purpose, so that its reset takes effect.
		turn((NumberPicker) dialog.findViewById(R.id.np_m), next.get(Calendar.MONTH) + 1);
		turn((NumberPicker) dialog.findViewById(R.id.np_t), 10);
		// the month picker puts the day back to today's (within the month)
		int shown = dayPicker.getValue();
		dialog.findViewById(R.id.sure_tv).performClick();
		assertEquals(String.format("%d-%02d-%02d 10:00", next.get(Calendar.YEAR), next.get(Calendar.MONTH) + 1, shown),
				text(add, R.id.tv_addjourney_stime));
	}

	@Test
	public void titleLongerThanFifteenIsWarned() throws Exception {
		loginBound(true);
		EditJourneyTitleActivity title = org.robolectric.Robolectric.buildActivity(EditJourneyTitleActivity.class,
				new Intent(app, EditJourneyTitleActivity.class)).setup().get();
		EditText edit = title.findViewById(R.id.et_addjourney_title);
		// Toasts are counted from this point: a title of 15 characters adds none, and one of 16
		// characters adds exactly one.
		int toasts = ShadowToast.shownToastCount();
		edit.setText("一二三四五六七八九十一二三四五");
		assertEquals(toasts, ShadowToast.shownToastCount());
		edit.setText("一二三四五六七八九十一二三四五六");
		assertEquals("标题不能超过15个字符", toast());
		assertEquals(toasts + 1, ShadowToast.shownToastCount());

		// Saving an empty title is refused with a toast, and the screen stays open.
		edit.setText("");
		title.findViewById(R.id.btn_right).performClick();
		assertEquals("请输入行程标题", toast());
		assertTrue(!title.isFinishing());
	}
}
