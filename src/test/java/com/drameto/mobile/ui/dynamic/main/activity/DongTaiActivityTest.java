/*
 * Tests for DongTaiActivity, the news feed, run against the stub backend. feed builds the screen
 * from its own intent and runs answer() after setup. row renders an adapter row by news index,
 * offset by one for the banner header, and indexOf finds a row by its tp. The tests check which
 * rows the feed holds and that they are kept in DongTaiTable between runs. They also cover where a
 * row's click leads, the header's "+" popup menu reached through menu, and the
 * album-to-crop-to-publish path for a photo.
 */
package com.drameto.mobile.ui.dynamic.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drameto.mobile.R;
import com.drameto.mobile.bean.DTAllStyle;
import com.drameto.mobile.code.CaptureActivity;
import com.drameto.mobile.data.DongTaiTable;
import com.drameto.mobile.ui.cropimage.CropImageActivity;
import com.drameto.mobile.ui.dynamic.DynamicTestBase;
import com.drameto.mobile.ui.dynamic.rest.DongTaiRestActivity;
import com.drameto.mobile.ui.dynamic.yuyue.activity.AddJourneyActivity;
import com.drameto.mobile.ui.dynamic.yuyue.activity.JourRemindListActivity;
import com.drameto.mobile.ui.hangye.feed.PublishActivity;
import com.drameto.mobile.ui.manager.customer.activity.CustomerListActivity;
import com.drameto.mobile.ui.me.activity.FocusedUsersActivity;
import com.drameto.mobile.utils.CameraUtil;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The cached news feed, its "+" menu and publishing a photo from it. Nothing in
 * the app opens this screen: it is started by its intent, as a host would.
 */
public class DongTaiActivityTest extends DynamicTestBase {

	private DongTaiActivity feed() throws Exception {
		// setup() takes the activity through create, start and resume before the backend is
		// answered.
		DongTaiActivity feed = Robolectric.buildActivity(DongTaiActivity.class,
				new Intent(app, DongTaiActivity.class)).setup().get();
		answer();
		return feed;
	}

	/** The row of a news item (list position = index + 1, the banner heads the list). */
	private static View row(DongTaiActivity feed, int index) {
		ListView list = feed.listView.getRefreshableView();
		// Position 0 is the banner, so news item i is drawn at position i + 1.
		return feed.adapter.getView(index + 1, null, list);
	}

	private static int indexOf(DongTaiActivity feed, String tp) {
		// A linear search by tp that returns the first match and fails the test when no row has
		// that tp.
		for (int i = 0; i < feed.styles.size(); i++) {
			if (feed.styles.get(i).tp.equals(tp)) {
				return i;
			}
		}
		throw new AssertionError("no " + tp);
	}

	@Test
	public void feedShowsTheNewsAndKeepsThemForTheNextRun() throws Exception {
		loginBound(true);
		customerBornIn(0, "赵六", "0");
		DongTaiActivity feed = feed();
		// today's birthdays, 8 records to confirm, this month's rest days, the waiting
		// appointment, the new customer 李强
		assertEquals(12, feed.styles.size());
		// The adapter counts one more than styles because of the banner header row.
		assertEquals(13, feed.adapter.getCount());
		View newCustomer = row(feed, indexOf(feed, "guke"));
		assertEquals("顾客", text(newCustomer.findViewById(R.id.title_tv)));
		assertEquals("新顾客李强", text(newCustomer.findViewById(R.id.content_tv)));
		assertEquals(View.VISIBLE, newCustomer.findViewById(R.id.unread_iv).getVisibility());

		// Next run, with news since the last one (the feed sends the id of the newest it has):
		// only those come, ahead of the kept rows.
		bookAppointment();
		// The feed sends the id of its newest item, so only the new appointment comes back, ahead
		// of the 12 kept rows: 13 rows, with the appointment at index 0.
		DongTaiActivity again = feed();
		assertEquals(13, again.styles.size());
		assertEquals("预约", again.styles.get(0).title);
		assertTrue(again.styles.get(0).content.startsWith("陈静预约了"));

		// Next run, with the server failing: the rows kept in the database.
		backend.route("/dynamic/index/getNewDynamic", request -> null);
		DongTaiActivity offline = feed();
		assertEquals("请求失败请重试", toast());
		assertEquals(13, offline.styles.size());
		assertEquals(14, offline.adapter.getCount());
	}

	@Test
	public void rowsOpenTheirScreensAndCanBeDeleted() throws Exception {
		loginBound(true);
		// a journey whose reminder is due
		JSONObject journey = new JSONObject(true);
		// Times in seconds: the journey starts 30 minutes from now and ends 5399 s from now, and
		// its reminder time is 60 s in the past, so the reminder is due.
		long now = System.currentTimeMillis() / 1000;
		journey.put("id", "8001");
		journey.put("userid", user.getString("userid"));
		journey.put("title", "进货");
		journey.put("content", "去市场进染膏");
		journey.put("starttime", now + 1800);
		journey.put("endtime", now + 5399);
		journey.put("remindertime", now - 60);
		backend.store.table("journeys").add(journey);
		DongTaiActivity feed = feed();

		// The tap goes to the row's scrollView, the view that carries the row's click.
		row(feed, indexOf(feed, "xingcheng")).findViewById(R.id.scrollView).performClick();
		Intent reminders = opened();
		assertEquals(JourRemindListActivity.class.getName(), reminders.getComponent().getClassName());
		// read now, in the list and the database
		assertEquals("1", feed.styles.get(indexOf(feed, "xingcheng")).isread);

		row(feed, indexOf(feed, "xiuxi")).findViewById(R.id.scrollView).performClick();
		Intent rest = opened();
		assertEquals(DongTaiRestActivity.class.getName(), rest.getComponent().getClassName());
		// The rest screen gets a JSON string holding shopid and staffid.
		JSONObject jsondata = JSON.parseObject(rest.getStringExtra("jsondata"));
		assertEquals("9001", jsondata.getString("shopid"));
		assertEquals(user.getString("userid"), jsondata.getString("staffid"));

		// Deleting the customer row must shrink the list by one and remove that id from the table.
		// The journey row's read flag, set by the earlier click, must also be stored there.
		int before = feed.styles.size();
		String id = feed.styles.get(indexOf(feed, "guke")).id;
		row(feed, indexOf(feed, "guke")).findViewById(R.id.delete_btn).performClick();
		assertEquals(before - 1, feed.styles.size());
		DongTaiTable table = new DongTaiTable(feed);
		for (DTAllStyle kept : table.queryAll()) {
			assertTrue(!kept.id.equals(id));
			if (kept.tp.equals("xingcheng")) {
				assertEquals("1", kept.isread);
			}
		}
		// The test opened the table itself, so it closes it.
		table.close();
	}

	@Test
	public void plusMenuOpensItsEntries() throws Exception {
		loginBound(true);
		DongTaiActivity feed = feed();
		menu(feed, R.id.tv_add_ziliao);
		assertEquals(AddJourneyActivity.class.getName(), opened().getComponent().getClassName());

		menu(feed, R.id.tv_sys);
		// The scan entry starts CaptureActivity for a result, with request code 101 and a type
		// extra of "1".
		ShadowActivity.IntentForResult scan = shadowOf(feed).getNextStartedActivityForResult();
		assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
		assertEquals(101, scan.requestCode);
		assertEquals("1", scan.intent.getStringExtra("type"));
		opened();

		menu(feed, R.id.tv_send_msg);
		// The send-message entry shows a dialog; its buttons lead to the customer list, to
		// FocusedUsersActivity, or to cancel.
		Dialog send = ShadowDialog.getLatestDialog();
		send.findViewById(R.id.btn_send_guke).performClick();
		assertEquals(CustomerListActivity.class.getName(), opened().getComponent().getClassName());
		// Choosing a target also dismisses the dialog.
		assertTrue(!send.isShowing());
		menu(feed, R.id.tv_send_msg);
		send = ShadowDialog.getLatestDialog();
		send.findViewById(R.id.btn_send_faxingshi).performClick();
		assertEquals(FocusedUsersActivity.class.getName(), opened().getComponent().getClassName());
		menu(feed, R.id.tv_send_msg);
		send = ShadowDialog.getLatestDialog();
		send.findViewById(R.id.btn_cancel).performClick();
		assertTrue(!send.isShowing());
		// Cancel dismisses the dialog and starts nothing.
		assertEquals(null, opened());
	}

	@Test
	public void photoFromTheAlbumIsCroppedThenPublished() throws Exception {
		loginBound(true);
		DongTaiActivity feed = feed();
		menu(feed, R.id.tv_publis);
		// The publish entry leaves its chooser in CameraUtil's static alertDialog; camera_phone is
		// the choice that leads to an ACTION_PICK intent.
		CameraUtil.alertDialog.findViewById(R.id.camera_phone).performClick();
		Intent pick = opened();
		assertEquals(Intent.ACTION_PICK, pick.getAction());

		// the gallery hands back a picture
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
		Bitmap bitmap = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(photo)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The picked picture comes back as a file Uri in the result for the pick intent.
		shadowOf(feed).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		CropImageActivity crop = nextScreen(CropImageActivity.class);
		// The feed passes the picture's file path to the crop screen under "path".
		assertEquals(photo.getPath(), lastIntent.getStringExtra("path"));
		Intent cropRequest = lastIntent;

		crop.findViewById(R.id.btnConfirm).performClick();
		// The crop screen's result is delivered to the feed as the reply to its crop request.
		handBack(crop, cropRequest, feed);
		Intent publish = opened();
		assertEquals(PublishActivity.class.getName(), publish.getComponent().getClassName());
		// The publish screen gets under "file_path" the same path the crop screen returned, and
		// that file must exist.
		assertEquals(shadowOf(crop).getResultIntent().getStringExtra("path"), publish.getStringExtra("file_path"));
		assertTrue(new File(publish.getStringExtra("file_path")).exists());
	}

	/** Taps the header's "+" and an entry of the menu it pops up. */
	private void menu(DongTaiActivity feed, int entry) {
		// btn_right pops up the menu; its content comes from the latest popup window, and idle(0)
		// runs the work the tapped entry posted.
		feed.findViewById(R.id.btn_right).performClick();
		View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		content.findViewById(entry).performClick();
		idle(0);
	}
}
