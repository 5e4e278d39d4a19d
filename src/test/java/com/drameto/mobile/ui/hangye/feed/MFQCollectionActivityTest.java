/*
 * Drives the collect flow end to end: another user publishes a style, the logged-in user opens it
 * from the circle, and the detail page's collect count starts the collection screen for a result.
 * Each attribute is chosen through its row's number-picker dialog, and the right title button
 * submits the choices. The test then checks the toasts and the backend's collects table. The
 * detail page and its request intent are kept so the collection's result can be handed back and
 * the detail page's collect count checked.
 */
package com.drameto.mobile.ui.hangye.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.drameto.mobile.R;

import net.simonvt.numberpicker.NumberPicker;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Collecting a style with its attributes (MFQCollectionActivity), from the detail page. */
public class MFQCollectionActivityTest extends HangyeTestBase {

	/**
	 * Kept between openCollection and the test, so the collection's result goes back to the same
	 * detail page with the same request that started it.
	 */
	private MFQDetailsActivity details;
	private Intent request;

	/**
	 * The post is published before the circle opens, so the first load already holds it; position
	 * 2 is that post, because positions 0 and 1 are the hot and recommended heads.
	 */
	private MFQCollectionActivity openCollection() throws Exception {
		new Client("13900000002", "阿强").publish("第一款");
		MeiFaQuanActivity circle = openCircle();
		until("the list", () -> circle.fxqInfos.size() == 1);
		row(circle.listView.getRefreshableView(), 2).performClick();
		details = open(MFQDetailsActivity.class, started());
		until("the style", () -> details.commentAdapter != null);
		// The collect count starts the screen for a result, so its intent is taken from the detail
		// page's own queue of for-result starts, not from the app-wide queue that started() polls.
		details.views.collectCountText.performClick();
		request = shadowOf(details).getNextStartedActivityForResult().intent;
		assertEquals(details.style.id, request.getStringExtra("styleid"));
		return open(MFQCollectionActivity.class, request);
	}

	/** Opens a row's picker, turns the wheel on by steps items, confirms. */
	private static void pick(MFQCollectionActivity collection, int row, int steps) {
		// The dialog's window is measured and laid out by hand, because the NumberPicker has no
		// height to scroll by until it is laid out.
		collection.findViewById(row).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		android.view.View decor = dialog.getWindow().getDecorView();
		decor.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
				android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.AT_MOST));
		decor.layout(0, 0, 480, decor.getMeasuredHeight());
		NumberPicker picker = (NumberPicker) dialog.findViewById(R.id.picker);
		for (int i = 0; i < steps; i++) {
			// Each scroll moves the wheel up by a third of the picker's height, counted here as
			// one item; with 0 steps the item the wheel opens on is confirmed.
			picker.scrollBy(0, -(picker.getHeight() / 3));
		}
		dialog.findViewById(R.id.confirm).performClick();
	}

	@Test
	public void theChosenAttributesAreCollectedAndTheDetailPageCountsIt() throws Exception {
		MFQCollectionActivity collection = openCollection();
		pick(collection, R.id.rl_mfq_collection_style, 0);
		pick(collection, R.id.rl_mfq_collection_length, 0);
		pick(collection, R.id.rl_mfq_collection_curl, 0);
		pick(collection, R.id.rl_mfq_collection_color, 2);
		pick(collection, R.id.rl_mfq_collection_sex, 1);
		assertEquals("甜美", String.valueOf(collection.styleText.getText()));
		assertEquals("短发", String.valueOf(collection.lengthText.getText()));
		assertEquals("女", String.valueOf(collection.sexText.getText()));
		assertEquals("栗色", String.valueOf(collection.colorText.getText()));
		collection.findViewById(R.id.btn_right).performClick();
		untilToast("成功");
		// The stored codes are not the step counts: style left on its first item is stored as 0,
		// length and curl left on theirs as 1, colour two steps on as 3, and sex one step on as 2.
		JSONObject collect = backend.store.table("collects").get(0);
		assertEquals("0", collect.getString("style"));
		assertEquals("1", collect.getString("length"));
		assertEquals("1", collect.getString("curl"));
		assertEquals("3", collect.getString("color"));
		assertEquals("2", collect.getString("sex"));
		assertTrue(collection.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(collection).getResultCode());

		// Robolectric does not pass results between activities by itself, so the collection's
		// result intent is handed to the detail page, whose collect count then reads 1.
		shadowOf(details).receiveResult(request, Activity.RESULT_OK, shadowOf(collection).getResultIntent());
		assertEquals("1", String.valueOf(details.views.collectCountText.getText()));
	}

	/** Every attribute must be chosen; the first one missing is named. */
	@Test
	public void aMissingAttributeIsNamed() throws Exception {
		MFQCollectionActivity collection = openCollection();
		// Submitting checks the attributes in order and names only the first one that is unset:
		// the style when nothing is set, the colour when style, length and curl are set, and the
		// sex once the colour is set as well.
		collection.findViewById(R.id.btn_right).performClick();
		untilToast("请选择风格");
		pick(collection, R.id.rl_mfq_collection_style, 0);
		pick(collection, R.id.rl_mfq_collection_length, 0);
		pick(collection, R.id.rl_mfq_collection_curl, 0);
		collection.findViewById(R.id.btn_right).performClick();
		untilToast("请选择颜色");
		pick(collection, R.id.rl_mfq_collection_color, 0);
		collection.findViewById(R.id.btn_right).performClick();
		untilToast("请选择性别");
		// None of the refused submits created a row in the backend.
		assertTrue(backend.store.table("collects").isEmpty());
	}
}
