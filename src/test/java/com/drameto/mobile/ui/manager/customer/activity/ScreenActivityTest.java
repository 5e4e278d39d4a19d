/*
 * Exercises the customer filter that the customer list opens: pickers for identity, age and sex,
 * date dialogs for visit dates, and text fields for visit counts and money. Each test logs in to
 * the list, opens the filter, sets some criteria and confirms. The filter hands its result back to
 * the list, which reloads, and the test waits until the shown count and the reloaded rows agree.
 * The list field is shared by the helpers and set at the start of every test.
 */
package com.drameto.mobile.ui.manager.customer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.drameto.mobile.R;
import com.drameto.mobile.ui.manager.ManagerTestBase;

import java.util.Calendar;

import net.simonvt.numberpicker.NumberPicker;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The customer filter (顾客筛选), opened from the list's 筛选 row and its title button. */
public class ScreenActivityTest extends ManagerTestBase {

	/**
	 * Each test sets this before any helper runs, since openFilter and confirm read it.
	 */
	private CustomerListActivity list;

	/**
	 * Works for both openers: the list's filter row and its title button.
	 */
	private ScreenActivity openFilter(int opener) throws Exception {
		list.findViewById(opener).performClick();
		return nextScreen(ScreenActivity.class);
	}

	/** Taps a row, turns the bottom picker to that entry and confirms it. */
	private static void pick(ScreenActivity screen, int row, int entry) {
		screen.findViewById(row).performClick();
		// The picker lives in the activity's own bottom dialog, not among the screen's views.
		NumberPicker picker = (NumberPicker) screen.pickerDialog.getWindow().findViewById(R.id.np);
		picker.setValue(entry);
		screen.pickerDialog.getWindow().findViewById(R.id.btn_right).performClick();
	}

	private void pickDate(ScreenActivity screen, int field, Calendar day) {
		screen.findViewById(field).performClick();
		// The date row opens a platform date dialog, which is fetched as the latest dialog shown.
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the date callback write the row's text before the test reads it.
		idle(0);
	}

	private static void type(ScreenActivity screen, int field, String text) {
		((EditText) screen.findViewById(field)).setText(text);
	}

	/**
	 * Takes the expected count text, so a reload that still shows the old count is not mistaken
	 * for the new one.
	 */
	private void confirm(ScreenActivity screen, String count) throws Exception {
		screen.findViewById(R.id.btn_right).performClick();
		handBack(screen, lastIntent, list);
		// the list empties when it reloads; the count shown may still be the last one's
		waitFor(() -> text(list, R.id.countText).equals(count) && !list.customers.isEmpty());
	}

	@Test
	public void identityAgeAndSexNarrowTheListAndComeBackOnTheNextVisit() throws Exception {
		list = customerList(loginBound(true)).get();
		ScreenActivity screen = openFilter(R.id.screen);
		assertEquals("不限", text(screen, R.id.screen_shenfen_text));
		assertEquals("不限", text(screen, R.id.screen_age_text));

		// Entry 1 of the identity and age pickers and entry 0 of the sex picker give the labels
		// asserted below.
		pick(screen, R.id.RelativeLayout_one, 1);
		pick(screen, R.id.RelativeLayout_two, 1);
		pick(screen, R.id.RelativeLayout_three, 0);
		assertEquals("会员", text(screen, R.id.screen_shenfen_text));
		assertEquals("20~30岁", text(screen, R.id.screen_age_text));
		assertEquals("女", text(screen, R.id.screen_sex_text));
		confirm(screen, "共1位顾客");
		assertEquals("王丽", list.customers.get(0).getName());

		// The title button opens it again with the filter in force.
		screen = openFilter(R.id.btn_right);
		assertEquals("会员", text(screen, R.id.screen_shenfen_text));
		assertEquals("20~30岁", text(screen, R.id.screen_age_text));
		assertEquals("女", text(screen, R.id.screen_sex_text));
	}

	@Test
	public void visitDatesCountsAndMoneyNarrowTheList() throws Exception {
		list = customerList(loginBound(true)).get();
		ScreenActivity screen = openFilter(R.id.screen);
		Calendar fiveDaysAgo = Calendar.getInstance();
		fiveDaysAgo.add(Calendar.DAY_OF_MONTH, -5);
		pickDate(screen, R.id.screen_start_time_text, fiveDaysAgo);
		pickDate(screen, R.id.screen_end_time_text, fiveDaysAgo);
		// Calendar months start at zero, hence the plus one; %02d pads a month or day such as 3 to
		// 03.
		assertEquals(String.format("%d-%02d-%02d", fiveDaysAgo.get(Calendar.YEAR),
				fiveDaysAgo.get(Calendar.MONTH) + 1, fiveDaysAgo.get(Calendar.DAY_OF_MONTH)),
				text(screen, R.id.screen_start_time_text));
		confirm(screen, "共1位顾客");
		assertEquals("张敏", list.customers.get(0).getName());

		screen = openFilter(R.id.screen);
		// Resets first so the earlier date range does not combine with the count filter.
		screen.findViewById(R.id.screen_reset_button).performClick();
		type(screen, R.id.screen_num_start_input, "3");
		confirm(screen, "共1位顾客");
		assertEquals("王丽", list.customers.get(0).getName());

		screen = openFilter(R.id.screen);
		screen.findViewById(R.id.screen_reset_button).performClick();
		// Both money bounds are set, so the list is cut to customers within that range.
		type(screen, R.id.screen_money_start_input, "700");
		type(screen, R.id.screen_money_end_input, "800");
		confirm(screen, "共1位顾客");
		assertEquals("张敏", list.customers.get(0).getName());
	}

	@Test
	public void reversedRangesAreRefusedAndResetClearsEverything() throws Exception {
		list = customerList(loginBound(true)).get();
		ScreenActivity screen = openFilter(R.id.screen);
		pick(screen, R.id.RelativeLayout_one, 0);
		type(screen, R.id.screen_num_start_input, "5");
		type(screen, R.id.screen_num_end_input, "2");
		// A minimum above the maximum raises a toast and keeps the screen open; the counts are
		// refused here while the money fields are still empty.
		screen.findViewById(R.id.btn_right).performClick();
		assertEquals("消费次数最大值不能小于最小值！", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());

		// With the counts now in order, the money check is reached and refuses 500 above 100.
		type(screen, R.id.screen_num_end_input, "9");
		type(screen, R.id.screen_money_start_input, "500");
		type(screen, R.id.screen_money_end_input, "100");
		screen.findViewById(R.id.btn_right).performClick();
		assertEquals("消费金额最大值不能小于最小值！", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());

		screen.findViewById(R.id.screen_reset_button).performClick();
		assertEquals("不限", text(screen, R.id.screen_shenfen_text));
		assertEquals("", text(screen, R.id.screen_num_start_input));
		assertEquals("", text(screen, R.id.screen_money_end_input));
		// After the reset no criterion is left, so the list comes back with four customers.
		confirm(screen, "共4位顾客");
	}
}
