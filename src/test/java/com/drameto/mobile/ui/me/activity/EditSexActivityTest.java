/*
 * Opens the sex editor by intent with a sex code and a title, and checks that the chosen sex and
 * the typed name come back in the result.
 */
package com.drameto.mobile.ui.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;

import com.drameto.mobile.R;
import com.drameto.mobile.ui.me.MeScreens;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The sex editor screen; nothing in the app opens it, so it is opened by intent. */
public class EditSexActivityTest extends MeScreens {

	@Test
	public void thePickedSexIsReturned() throws Exception {
		// Sex code 1 checks the male button, and the title extra becomes the left button's text.
		Intent intent = new Intent(app, EditSexActivity.class).putExtra("sex", "1")
				.putExtra("title", "填写资料");
		Activity sex = Robolectric.buildActivity(EditSexActivity.class, intent).setup().get();
		assertTrue(((RadioButton) sex.findViewById(R.id.male_button)).isChecked());
		assertEquals("填写资料", text(sex, R.id.btn_left));

		sex.findViewById(R.id.female_button).performClick();
		type(sex, R.id.name_input, "小美");
		// Saving finishes the screen at once, with no server wait.
		sex.findViewById(R.id.btn_right).performClick();
		assertTrue(sex.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(sex).getResultCode());
		// The result carries the sex as a word, not the code that was passed in.
		assertEquals("女", shadowOf(sex).getResultIntent().getStringExtra("value"));
		assertEquals("小美", shadowOf(sex).getResultIntent().getStringExtra("name"));
	}
}
