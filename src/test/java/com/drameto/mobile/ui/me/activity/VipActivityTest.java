/*
 * Tests binding a membership card on the VIP screen, which is reached from the profile.
 * deviceInShenzhen stubs the permission, the last known GPS location and the geocoder of the app's
 * locationClient, so tapping the location field yields a place name. Binding needs that location
 * first, then sends the card number, password and location. On success the screen swaps the bind
 * form for the card info and marks the user as a member.
 */
package com.drameto.mobile.ui.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.drameto.mobile.R;
import com.drameto.mobile.UILApplication;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.ui.me.MeScreens;

import java.util.Collections;
import java.util.Locale;

import org.junit.Test;

public class VipActivityTest extends MeScreens {

	/** Where the device is: a GPS fix in Shenzhen, which the platform geocoder names. */
	private void deviceInShenzhen() {
		// Without this grant, the location request would not get the stubbed location.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(22.54);
		fix.setLongitude(114.06);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		Address address = new Address(Locale.CHINA);
		address.setAdminArea("广东省");
		address.setLocality("深圳市");
		// The geocoder answers with one address, and its admin area and locality make up the shown
		// place.
		shadowOf(((UILApplication) app).locationClient.geocoder)
				.setFromLocation(Collections.singletonList(address));
	}

	/** Card number, password and location bind the card; its info is then shown. */
	@Test
	public void aCardIsBoundWithItsPasswordAndTheLocation() throws Exception {
		deviceInShenzhen();
		Activity vip = open(details(), R.id.rl_vip);
		// The bind form is shown to a user who is not yet a member.
		assertEquals(View.VISIBLE, vip.findViewById(R.id.vip_bind_layout).getVisibility());
		type(vip, R.id.vip_card_no, "VIP20150002");
		type(vip, R.id.vip_card_pwd, "551207");
		vip.findViewById(R.id.card_bind_submit).performClick();
		// Submitting before a location is fetched is refused, so the location comes first.
		untilToast("请获取地理位置");

		vip.findViewById(R.id.vip_card_location).performClick();
		until("the location", () -> text(vip, R.id.vip_card_location).length() > 0);
		// Admin area and locality are joined with no separator.
		assertEquals("广东省深圳市", text(vip, R.id.vip_card_location));
		vip.findViewById(R.id.card_bind_submit).performClick();
		untilToast("恭喜您，会员已激活");
		// The card info loads after activation, so the test waits for its text.
		until("the card info", () -> text(vip, R.id.vip_card_type_text).length() > 0);

		assertEquals(View.VISIBLE, vip.findViewById(R.id.vip_info_layout).getVisibility());
		assertEquals(View.GONE, vip.findViewById(R.id.vip_bind_layout).getVisibility());
		assertEquals("VIP20150002", text(vip, R.id.vip_card_type_text));
		// The serial is the one the backend pairs with that card number.
		assertEquals("MY-A-0002", text(vip, R.id.vip_card_info_text));
		assertEquals("1", AppConfig.currentUser.vip);
		assertEquals("1", me().getString("vip"));
		JSONObject bound = backend.store.table("boundcards").get(0);
		assertEquals("广东省深圳市", bound.getString("location"));
		// The latitude of the stubbed GPS location is stored with the bound card.
		assertEquals("22.54", bound.getString("lat"));
	}

	/** A wrong password is refused; the form stays and the loading dialog is gone. */
	@Test
	public void aWrongCardPasswordIsRefused() throws Exception {
		deviceInShenzhen();
		Activity vip = open(details(), R.id.rl_vip);
		// The location is fetched first, so the refusal can only come from the password.
		vip.findViewById(R.id.vip_card_location).performClick();
		until("the location", () -> text(vip, R.id.vip_card_location).length() > 0);
		type(vip, R.id.vip_card_no, "VIP20150002");
		type(vip, R.id.vip_card_pwd, "000000");
		vip.findViewById(R.id.card_bind_submit).performClick();
		untilToast("卡号或密码错误");
		assertEquals(View.VISIBLE, vip.findViewById(R.id.vip_bind_layout).getVisibility());
		// The loading dialog must be dismissed on the error path as well.
		assertFalse(latestDialog().isShowing());
		assertEquals("0", me().getString("vip"));
	}

	/** A member sees the card bound before, with its bind date. */
	@Test
	public void aMemberSeesTheBoundCard() throws Exception {
		JSONObject me = knownUser("13800000001", "secret1");
		me.put("vip", "1");
		// JSONObject(true) keeps insertion order for the seeded card row.
		JSONObject bound = new JSONObject(true);
		bound.put("userid", me.getString("userid"));
		bound.put("cardno", "VIP20150001");
		bound.put("serial", "MY-A-0001");
		bound.put("bindtime", "1435708800");
		backend.store.table("boundcards").add(bound);

		Activity vip = open(details(), R.id.rl_vip);
		// A member skips the form, and the card info loads asynchronously.
		until("the card info", () -> text(vip, R.id.vip_card_type_text).length() > 0);
		assertEquals(View.GONE, vip.findViewById(R.id.vip_bind_layout).getVisibility());
		assertEquals("VIP20150001", text(vip, R.id.vip_card_type_text));
		assertEquals("MY-A-0001", text(vip, R.id.vip_card_info_text));
		// The bindtime in epoch seconds is shown formatted as year-month-day.
		assertEquals("2015-07-01", text(vip, R.id.vip_info_location));
	}
}
