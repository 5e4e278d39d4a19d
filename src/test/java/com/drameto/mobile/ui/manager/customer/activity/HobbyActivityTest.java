/*
 * Drives the hobby editor opened from a customer's info hub. Chips in a grid toggle hobby names in
 * a slash-separated text field, a counter shows how many characters are left, and the right title
 * button saves. Each test reaches the editor through the hub. The saving test hands the finished
 * editor's result back to the hub before it checks the hub and the customers table.
 */
package com.drameto.mobile.ui.manager.customer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.GridView;

import com.drameto.mobile.R;
import com.drameto.mobile.ui.manager.ManagerTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Editing a customer's hobbies (chips and text) from the info hub. */
public class HobbyActivityTest extends ManagerTestBase {

	/**
	 * Clicks a grid item with a null view and the position as its id, so this only works while the
	 * item listener reads the position alone.
	 */
	private static void chip(HobbyActivity hobby, int position) {
		((GridView) hobby.findViewById(R.id.gridview)).performItemClick(null, position, position);
	}

	@Test
	public void chipsAddAndRemoveHobbiesThatAreSaved() throws Exception {
		CustomerActivity hub = hub(0);
		HobbyActivity hobby = editor(hub, R.id.hobby_layout, HobbyActivity.class);
		// The counter shows 20 minus the characters without slashes: the four characters here
		// leave 16.
		assertEquals("旅游/音乐/", text(hobby, R.id.hobbyInput));
		assertEquals("16", text(hobby, R.id.countText));
		assertTrue(hobby.hobbies.get(0).isCheck());
		assertTrue(hobby.hobbies.get(2).isCheck());
		chip(hobby, 1);
		// A newly checked chip is appended at the end, not placed at its grid position; six
		// characters now leave 14.
		assertEquals("旅游/音乐/运动/", text(hobby, R.id.hobbyInput));
		assertEquals("14", text(hobby, R.id.countText));
		chip(hobby, 0);
		assertEquals("音乐/运动/", text(hobby, R.id.hobbyInput));
		assertFalse(hobby.hobbies.get(0).isCheck());
		hobby.findViewById(R.id.btn_right).performClick();
		// Saving finishes the editor asynchronously, so its result exists only after this wait.
		waitFor(() -> hobby.isFinishing());
		handBack(hobby, lastIntent, hub);
		assertEquals("音乐/运动/", text(hub, R.id.hobby));
		assertEquals("音乐/运动/", row("customers", "customerid", "9101").getString("hobby"));
	}

	@Test
	public void aBlankOrTooLongHobbyIsRefused() throws Exception {
		CustomerActivity hub = hub(0);
		HobbyActivity hobby = editor(hub, R.id.hobby_layout, HobbyActivity.class);
		// The counter doubles as a clear control: it empties the text and unchecks the chips.
		hobby.findViewById(R.id.countText).performClick();
		assertEquals("", text(hobby, R.id.hobbyInput));
		assertFalse(hobby.hobbies.get(0).isCheck());
		hobby.findViewById(R.id.btn_right).performClick();
		assertEquals("请选择爱好", ShadowToast.getTextOfLatestToast());
		assertFalse(hobby.isFinishing());

		// 20 characters at most, the slashes not counted: the 21st is dropped.
		EditText input = (EditText) hobby.findViewById(R.id.hobbyInput);
		input.setText("一二三四五六七八九十一二三四五六七八九十");
		input.setSelection(20);
		input.getText().append("多");
		assertEquals("爱好最多20字以内", ShadowToast.getTextOfLatestToast());
		assertEquals("一二三四五六七八九十一二三四五六七八九十", text(hobby, R.id.hobbyInput));
		// Resetting means the next toast check proves that the chip tap itself raised the toast.
		ShadowToast.reset();
		chip(hobby, 4);
		assertEquals("爱好最多20字以内", ShadowToast.getTextOfLatestToast());
		assertFalse(hobby.hobbies.get(4).isCheck());
	}
}
