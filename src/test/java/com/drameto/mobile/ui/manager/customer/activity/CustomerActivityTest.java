/*
 * Checks the customer info hub. It first shows the customer it was handed and then takes the
 * fields the server returns. On leaving, it sets result code 1 and puts the customer as JSON in
 * the cus extra. The first test changes the profession in the store before opening the hub, so the
 * refreshed value can be told apart from the handed-in one. The second test opens the second
 * customer with the backend already stopped, so only the handed-in data shows, next to a failure
 * toast.
 */
package com.drameto.mobile.ui.manager.customer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drameto.mobile.R;
import com.drameto.mobile.ui.manager.ManagerTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The customer info hub (顾客信息), opened from the profile's avatar. */
public class CustomerActivityTest extends ManagerTestBase {

	@Test
	public void theHubShowsTheCustomerRefreshedFromTheServerAndHandsItBack() throws Exception {
		synchronized (backend.store) {
			// Only the store holds 医生, so seeing it on the hub proves the server refresh was
			// applied.
			row("customers", "customerid", "9101").put("profession", "医生");
		}
		CustomerActivity hub = hub(0);
		waitFor(() -> text(hub, R.id.job).equals("医生"));
		assertEquals("王丽", text(hub, R.id.name));
		assertEquals("20~30岁", text(hub, R.id.age));
		assertEquals("3.15(公历)", text(hub, R.id.birthday));
		assertEquals("旅游/音乐/", text(hub, R.id.hobby));
		assertEquals("爱聊天/", text(hub, R.id.remark));
		assertEquals("会员", text(hub, R.id.shenfen));
		assertEquals("13900000001", text(hub, R.id.phone));
		assertEquals("wangli88", text(hub, R.id.weixin));
		assertEquals(View.VISIBLE, hub.findViewById(R.id.vip_icon).getVisibility());

		// Leaving by the left button finishes with code 1. The cus extra carries the refreshed
		// profession, not the one that was handed in.
		hub.findViewById(R.id.btn_left).performClick();
		assertTrue(hub.isFinishing());
		assertEquals(1, shadowOf(hub).getResultCode());
		JSONObject handed = JSON.parseObject(shadowOf(hub).getResultIntent().getStringExtra("cus"));
		assertEquals("医生", handed.getString("profession"));
		handBack(hub, hubIntent, profile);
	}

	@Test
	public void aLunarBirthdayShowsAsSuchAndAFailedRefreshIsShown() throws Exception {
		CustomerListActivity list = customerList(loginBound(true)).get();
		tapCustomer(list, 1);
		android.app.Activity profile = nextScreen(com.drameto.mobile.ui.manager.consume.activity.ConsumeQuickAddActivity.class);
		// The backend is stopped before the avatar tap, so the hub's own refresh request fails.
		// The hub still shows the handed-in lunar birthday 8.2 and 散客 without the VIP icon.
		backend.stop();
		profile.findViewById(R.id.avatar).performClick();
		CustomerActivity hub = nextScreen(CustomerActivity.class);
		assertEquals("8.2(农历)", text(hub, R.id.birthday));
		assertEquals("散客", text(hub, R.id.shenfen));
		assertEquals(View.GONE, hub.findViewById(R.id.vip_icon).getVisibility());
		waitFor(() -> "请求失败请重试".equals(ShadowToast.getTextOfLatestToast()));
		// Back also finishes with result code 1, even after a failed refresh.
		hub.onBackPressed();
		assertEquals(1, shadowOf(hub).getResultCode());
	}
}
