/*
 * Builds the product screen straight from its intent, checks its title, then clicks the right
 * header button and builds the details screen from the intent that click started. The test checks
 * that the details list has seven rows and that the first row's percent badge is blue.
 */
package com.drameto.mobile.ui.production.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.ListView;

import com.drameto.mobile.AppTestBase;
import com.drameto.mobile.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/** The 产品 screens; nothing in the app opens them, so they start from their intent. */
public class ProductionActivityTest extends AppTestBase {

	@Test
	public void theRightButtonOpensSevenRowsWithBlueBadges() throws Exception {
		ProductionActivity production = Robolectric.buildActivity(ProductionActivity.class).setup().get();
		assertEquals("产品", ((android.widget.TextView) production.findViewById(R.id.txt_message)).getText().toString());
		production.findViewById(R.id.btn_right).performClick();
		// Robolectric only records the started intent, so the details screen is built from that
		// same intent and sees whatever the button passed.
		Intent details = Shadows.shadowOf(production).getNextStartedActivity();
		assertEquals(ProductionDetailsActivity.class.getName(), details.getComponent().getClassName());
		ProductionDetailsActivity shown = Robolectric.buildActivity(ProductionDetailsActivity.class, details).setup().get();
		ListView list = (ListView) shown.findViewById(R.id.lv_production_details);
		assertEquals(7, list.getAdapter().getCount());
		// Asking the adapter for row 0 inflates the row directly, so no list layout is needed to
		// read its badge.
		android.view.View row = list.getAdapter().getView(0, null, list);
		GradientDrawable badge = (GradientDrawable) row.findViewById(R.id.tv_percent).getBackground();
		assertEquals(Color.BLUE, badge.getColor().getDefaultColor());
	}
}
