/*
 * Picks a profile area in two steps, first a province list and then that province's cities. It
 * checks that the saved value reaches the profile screen, its user object and the stored user.
 */
package com.drameto.mobile.ui.me.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import com.drameto.mobile.R;
import com.drameto.mobile.ui.me.MeScreens;

import org.junit.Test;

public class AddressActivityTest extends MeScreens {

	/** Provinces, then the province's cities from the shipped database; the area is saved. */
	@Test
	public void theAreaIsPickedFromProvincesAndCities() throws Exception {
		PersonalDetailsActivity details = details();
		Activity address = open(details, R.id.rl_area);
		ListView list = (ListView) address.findViewById(R.id.listview);
		// The list starts with 34 provinces; tapping one replaces the same list's contents with
		// its 21 cities.
		assertEquals(34, list.getAdapter().getCount());
		tapArea(address, "广东");
		assertEquals(21, list.getAdapter().getCount());
		tapArea(address, "深圳");

		untilToast("修改成功");
		returnResult(details, address);
		// The area is stored as the province and city joined by a space.
		assertEquals("广东 深圳", text(details, R.id.tv_area));
		assertEquals("广东 深圳", details.user.area);
		assertEquals("广东 深圳", me().getString("area"));
	}
}
