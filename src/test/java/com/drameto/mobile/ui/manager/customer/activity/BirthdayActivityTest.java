/*
 * Exercises the birthday editor that the info hub opens. The steps are choosing solar or lunar,
 * setting the two parts through a number-picker dialog, saving, and handing the result back to the
 * hub. The tests check both the hub's label and the stored customer row. The last test removes the
 * customer and then stops the backend, to show that neither a refused nor a failed save closes the
 * editor.
 */
package com.drameto.mobile.ui.manager.customer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alibaba.fastjson.JSONObject;
import com.drameto.mobile.R;
import com.drameto.mobile.ui.manager.ManagerTestBase;

import net.simonvt.numberpicker.NumberPicker;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Editing a customer's birthday (solar or lunar) from the info hub. */
public class BirthdayActivityTest extends ManagerTestBase {

	/**
	 * Opens the dialog for one part, checks its upper bound, sets the value and confirms. Going by
	 * the code, day_layout's picker runs to 12 and month_layout's to 31, so the day ids carry the
	 * month and the month ids carry the day.
	 */
	private static void pick(BirthdayActivity birthday, int part, int max, int value) {
		birthday.findViewById(part).performClick();
		NumberPicker picker = (NumberPicker) birthday.pickerDialog.getWindow().findViewById(R.id.number_picker);
		assertEquals(max, picker.getMaxValue());
		picker.setValue(value);
		birthday.pickerDialog.getWindow().findViewById(R.id.confirm_btn).performClick();
	}

	@Test
	public void aLunarBirthdayIsPickedSavedAndShownOnTheHub() throws Exception {
		CustomerActivity hub = hub(0);
		BirthdayActivity birthday = editor(hub, R.id.birthday_layout, BirthdayActivity.class);
		// The stored 3.15 shows 3 in the day field and 15 in the month field.
		assertEquals("3", text(birthday, R.id.day));
		assertEquals("15", text(birthday, R.id.month));
		birthday.findViewById(R.id.lunar).performClick();
		// Lunar 4.20 is entered as month 4 through day_layout and day 20 through month_layout.
		pick(birthday, R.id.day_layout, 12, 4);
		pick(birthday, R.id.month_layout, 31, 20);
		birthday.findViewById(R.id.btn_right).performClick();
		waitFor(() -> birthday.isFinishing());
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// The editor's result, handed back through lastIntent, is what lets the hub show 4.20(农历).
		handBack(birthday, lastIntent, hub);
		assertEquals("4.20(农历)", text(hub, R.id.birthday));
		JSONObject saved = row("customers", "customerid", "9101");
		// The row stores 4-20 with calendar 0 after the lunar choice. The hobby value from the
		// fixture comes through the save unchanged.
		assertEquals("4-20", saved.getString("birthday"));
		assertEquals(0, saved.getIntValue("calendar"));
		assertEquals("旅游/音乐/", saved.getString("hobby"));
	}

	@Test
	public void aCustomerWithoutBirthdayIsSavedAndStartsOnTheFirstOfJanuary() throws Exception {
		synchronized (backend.store) {
			// With the birthday key removed, saving the hub must not write a birthday back, and
			// the editor then opens at 1 and 1.
			row("customers", "customerid", "9101").remove("birthday");
		}
		CustomerActivity hub = hub(0);
		hub.findViewById(R.id.btn_right).performClick();
		waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(row("customers", "customerid", "9101").containsKey("birthday"));
		BirthdayActivity birthday = editor(hub, R.id.birthday_layout, BirthdayActivity.class);
		assertEquals("1", text(birthday, R.id.day));
		assertEquals("1", text(birthday, R.id.month));
	}

	@Test
	public void aRefusedOrFailedSaveKeepsTheScreenOpen() throws Exception {
		CustomerActivity hub = hub(0);
		BirthdayActivity birthday = editor(hub, R.id.birthday_layout, BirthdayActivity.class);
		synchronized (backend.store) {
			// Deleting the row makes the server refuse the save with 顾客不存在. The editor stays open
			// in this case and again when the backend is stopped.
			backend.store.table("customers").remove(row("customers", "customerid", "9101"));
		}
		birthday.findViewById(R.id.btn_right).performClick();
		waitFor(() -> "顾客不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(birthday.isFinishing());

		backend.stop();
		birthday.findViewById(R.id.btn_right).performClick();
		waitFor(() -> "修改失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(birthday.isFinishing());
	}
}
