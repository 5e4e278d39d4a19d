/*
 * Starts KeRenShuActivity with Robolectric and checks its 客数 title. Its right button must start
 * KeShuDetailsActivity, which is built from that captured intent, shows the same title, and
 * finishes on its left button.
 */
package com.drameto.mobile.ui.kerenshu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.drameto.mobile.AppTestBase;
import com.drameto.mobile.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The 客数 screens; nothing in the app opens them, so they start from their intent. */
public class KeRenShuActivityTest extends AppTestBase {

	@Test
	public void theRightButtonOpensTheDetailsAndBackCloses() throws Exception {
		KeRenShuActivity keshu = Robolectric.buildActivity(KeRenShuActivity.class).setup().get();
		assertEquals("客数", ((android.widget.TextView) keshu.findViewById(R.id.txt_message)).getText().toString());
		keshu.findViewById(R.id.btn_right).performClick();
		Intent details = org.robolectric.Shadows.shadowOf(keshu).getNextStartedActivity();
		assertEquals(KeShuDetailsActivity.class.getName(), details.getComponent().getClassName());
		// Building from the captured intent means any extras the details screen reads come from
		// the first screen.
		KeShuDetailsActivity shown = Robolectric.buildActivity(KeShuDetailsActivity.class, details).setup().get();
		assertEquals("客数", ((android.widget.TextView) shown.findViewById(R.id.txt_message)).getText().toString());
		shown.findViewById(R.id.btn_left).performClick();
		assertTrue(shown.isFinishing());
	}
}
