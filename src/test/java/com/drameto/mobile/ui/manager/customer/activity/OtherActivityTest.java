/*
 * Drives the remark editor opened from the hub, which works like the hobby editor. Chips add
 * slash-separated entries to a text field, a counter shows the characters left out of 150, and
 * saving returns the text to the hub and the customers table.
 */
package com.drameto.mobile.ui.manager.customer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.drameto.mobile.R;
import com.drameto.mobile.ui.manager.ManagerTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Editing a customer's "other" remark (chips and text) from the info hub. */
public class OtherActivityTest extends ManagerTestBase {

	/**
	 * The same null-view item click as in the hobby test, so the listener must work from the
	 * position alone.
	 */
	private static void chip(OtherActivity other, int position) {
		((GridView) other.findViewById(R.id.gridView_other)).performItemClick(null, position, position);
	}

	@Test
	public void chipsBuildTheRemarkThatIsSaved() throws Exception {
		CustomerActivity hub = hub(0);
		OtherActivity other = editor(hub, R.id.other_layout, OtherActivity.class);
		assertEquals("爱聊天/", text(other, R.id.other_detail_hobby_input));
		assertTrue(other.hobbies.get(0).isCheck());
		chip(other, 2);
		assertEquals("爱聊天/头皮敏感/", text(other, R.id.other_detail_hobby_input));
		// The text has seven characters without slashes, so 150 minus 7 leaves 143.
		assertEquals("143", text(other, R.id.other_detail_clear_hobby));
		other.findViewById(R.id.btn_right).performClick();
		waitFor(() -> other.isFinishing());
		handBack(other, lastIntent, hub);
		assertEquals("爱聊天/头皮敏感/", text(hub, R.id.remark));
		assertEquals("爱聊天/头皮敏感/", row("customers", "customerid", "9101").getString("remark"));
	}

	@Test
	public void aClearedRemarkIsRefused() throws Exception {
		CustomerActivity hub = hub(0);
		OtherActivity other = editor(hub, R.id.other_layout, OtherActivity.class);
		// The counter view clears the field and unchecks every chip, which restores the full 150.
		other.findViewById(R.id.other_detail_clear_hobby).performClick();
		assertEquals("", text(other, R.id.other_detail_hobby_input));
		assertEquals("150", text(other, R.id.other_detail_clear_hobby));
		assertFalse(other.hobbies.get(0).isCheck());
		// An empty remark raises a toast and leaves the screen open.
		other.findViewById(R.id.btn_right).performClick();
		assertEquals("请选择其它", ShadowToast.getTextOfLatestToast());
		assertFalse(other.isFinishing());
	}
}
