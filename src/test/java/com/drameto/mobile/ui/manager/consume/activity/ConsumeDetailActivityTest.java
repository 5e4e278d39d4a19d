/*
 * Drives the consumption-detail screen end to end. Each test logs in as a bound stylist, opens the
 * first customer from the customer list, waits for that customer's three history rows, and taps
 * one row to reach the detail screen. The remark arrives after the screen opens, so assertions on
 * it poll with waitFor instead of checking at once. The voice test steps the clock with idle to
 * follow the countdown. The last test edits the backend store and then stops the backend to reach
 * the two error toasts.
 */
package com.drameto.mobile.ui.manager.consume.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.drameto.mobile.R;
import com.drameto.mobile.ui.manager.ManagerTestBase;
import com.drameto.mobile.ui.manager.customer.activity.CustomerListActivity;
import com.drameto.mobile.utils.AmrUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A consumption record with its remark, reached from a customer's history. */
public class ConsumeDetailActivityTest extends ManagerTestBase {

	/** The record at that place of the first customer's (王丽's) history: 0 卖品 with a text remark, 1 项目 with a voice remark, 2 项目 with none. */
	private ConsumeDetailActivity record(int place) throws Exception {
		// The path runs list, then profile, then detail. The place passed in is a position in the
		// profile's ListView, so the wait for all three history rows keeps the tap from landing on
		// a list that is still empty.
		CustomerListActivity list = customerList(loginBound(true)).get();
		tapCustomer(list, 0);
		ConsumeQuickAddActivity profile = nextScreen(ConsumeQuickAddActivity.class);
		waitFor(() -> profile.consumes.size() == 3);
		((android.widget.ListView) profile.findViewById(R.id.list)).performItemClick(null, place, place);
		return nextScreen(ConsumeDetailActivity.class);
	}

	@Test
	public void aVoiceRemarkPlaysWithItsCountdown() throws Exception {
		ConsumeDetailActivity detail = record(1);
		// Record 1 is a 项目, so the quantity row stays hidden; the 卖品 in the next test shows it.
		assertEquals("美发部 项目", text(detail, R.id.consumetype));
		assertEquals("80元", text(detail, R.id.amount));
		assertEquals("洗剪吹", text(detail, R.id.consumetitle));
		assertEquals(View.GONE, detail.findViewById(R.id.quantitylayout).getVisibility());
		// The wait needs both the remark field set and AmrUtil.isDown reading 2 before the voice
		// views are read, so the duration label already holds its final 3s.
		waitFor(() -> detail.remark != null && AmrUtil.isDown == 2);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.voicelayout).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.remarklayout).getVisibility());
		assertEquals("3s", text(detail, R.id.voiceDuration));

		detail.findViewById(R.id.play).performClick();
		// idle(0) runs what the click posted without moving the clock, so the label still shows
		// the full 3s before the first tick.
		idle(0);
		assertEquals("3s", text(detail, R.id.voiceDuration));
		// Each idle(1000) moves the clock one second, and the label counts down from 3s to 2s and
		// then to 1s.
		idle(1000);
		assertEquals("2s", text(detail, R.id.voiceDuration));
		idle(1000);
		assertEquals("1s", text(detail, R.id.voiceDuration));
		// At the end the full length shows again.
		idle(1000);
		assertEquals("3s", text(detail, R.id.voiceDuration));
	}

	@Test
	public void aTextRemarkAndTheQuantityOfASaleShow() throws Exception {
		ConsumeDetailActivity detail = record(0);
		assertEquals("美发部 卖品", text(detail, R.id.consumetype));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.quantitylayout).getVisibility());
		assertEquals("2", text(detail, R.id.quantity));
		waitFor(() -> detail.remark != null);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.remarklayout).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.voicelayout).getVisibility());
		assertEquals("推荐了护发素", text(detail, R.id.remark));
		assertEquals(View.GONE, detail.findViewById(R.id.photosLayout).getVisibility());
	}

	@Test
	public void withoutARemarkNothingShowsAndEditOpensTheRemarkEditor() throws Exception {
		ConsumeDetailActivity detail = record(2);
		waitFor(() -> detail.remark != null);
		assertEquals(View.GONE, detail.findViewById(R.id.remarklayout).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.voicelayout).getVisibility());

		// The right-hand button passes this record to the add-or-edit screen with the edit url and
		// its id 9207, and it also finishes this screen.
		detail.findViewById(R.id.btn_right).performClick();
		Intent edit = opened();
		assertEquals(ConsumeAddOrEditActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals("/guanli/guke/editConsumeInfo", edit.getStringExtra("url"));
		assertEquals("9207", JSON.parseObject(edit.getStringExtra("consume")).getString("id"));
		assertTrue(detail.isFinishing());
	}

	@Test
	public void aMissingRecordOrAFailedRequestIsShown() throws Exception {
		// The backend reads the store from its own thread, so edits take its lock. Record 9207 is
		// swapped for record x so that the history still holds three rows when the profile loads.
		synchronized (backend.store) {
			backend.store.table("records").remove(row("records", "id", "9207"));
			backend.store.table("records").add(JSON.parseObject("{\"id\":\"x\",\"customerid\":\"9101\",\"shopid\":\"9001\","
					+ "\"ctime\":1000,\"type\":1,\"bumen\":0,\"xiangmu\":\"洗剪吹\",\"jin_e\":\"80\",\"remark\":\"\",\"photo\":\"\"}"));
		}
		CustomerListActivity list = customerList(loginBound(true)).get();
		tapCustomer(list, 0);
		ConsumeQuickAddActivity profile = nextScreen(ConsumeQuickAddActivity.class);
		waitFor(() -> profile.consumes.size() == 3);
		// Record x is removed only after the profile has listed it. The detail request for row 2
		// then finds no record and shows 消费记录不存在.
		synchronized (backend.store) {
			backend.store.table("records").remove(row("records", "id", "x"));
		}
		((android.widget.ListView) profile.findViewById(R.id.list)).performItemClick(null, 2, 2);
		nextScreen(ConsumeDetailActivity.class);
		waitFor(() -> "消费记录不存在".equals(ShadowToast.getTextOfLatestToast()));

		// With the backend stopped, the request for row 0 fails outright. That case shows the
		// generic failure toast instead of the missing-record one.
		backend.stop();
		((android.widget.ListView) profile.findViewById(R.id.list)).performItemClick(null, 0, 0);
		nextScreen(ConsumeDetailActivity.class);
		waitFor(() -> "请求失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
	}
}
