/*
 * Opens the circle's hot and recommended lists by tapping its head rows, after seeding posts,
 * praises and comments through Client objects acting as other users. openList checks that the head
 * row index arrives as the "type" extra, builds the list screen from that intent, and keeps its
 * controller so a test can pause and resume it. The tests check row order and content, praising
 * from a row, reloading from the title menu, opening profiles and details, and the pick, crop and
 * publish path.
 */
package com.drameto.mobile.ui.hangye.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.drameto.mobile.R;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.ui.cropimage.CropImageActivity;
import com.drameto.mobile.ui.me.MeScreens;
import com.drameto.mobile.ui.me.activity.OtherPersonActivity;
import com.drameto.mobile.utils.CameraUtil;

import java.io.File;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The hot and recommended lists (QuanZiHotActivity), from the circle's head rows. */
public class QuanZiHotActivityTest extends HangyeTestBase {

	/**
	 * Set by the tests that need this author again later, such as comparing its id with the
	 * profile extra.
	 */
	private Client qiang;
	/**
	 * Kept so a test can pause and resume the list after coming back from another screen.
	 */
	private ActivityController<QuanZiHotActivity> controller;

	/** The circle open; its head row (0 hot, 1 recommended) tapped. */
	private QuanZiHotActivity openList(int head) throws Exception {
		MeiFaQuanActivity circle = openCircle();
		until("the list", () -> circle.adapter != null);
		row(circle.listView.getRefreshableView(), head).findViewById(R.id.px_nickname).performClick();
		Intent intent = started();
		// Head row 0 sends type 0 (hot), and row 1 sends type 1 (recommended).
		assertEquals(head, intent.getIntExtra("type", -1));
		controller = build(QuanZiHotActivity.class, intent);
		QuanZiHotActivity list = controller.get();
		until("the hot list", () -> list.adapter != null);
		return list;
	}

	/** The most praised first; praise from the list; the title's menu reloads. */
	@Test
	public void theHotListShowsTheMostPraisedFirst() throws Exception {
		qiang = new Client("13900000002", "阿强");
		Client zhang = new Client("13900000003", "小张");
		// 第一款 gets one praise (小张), 第二款 gets two (小张 and 阿强), and 没人赞 gets none, so it is left
		// out. That gives two items with 第二款 first.
		String once = qiang.publish("第一款");
		String twice = qiang.publish("第二款");
		qiang.publish("没人赞");
		zhang.praise(once);
		zhang.praise(twice);
		qiang.praise(twice);
		QuanZiHotActivity hot = openList(0);
		assertEquals("热门", String.valueOf(hot.titleBar.messageView.getText()));
		assertEquals(2, hot.items.size());
		ListView list = hot.listView.getRefreshableView();
		// In this row layout, tv_like_count carries the post text and tv_praise the praise count.
		assertEquals("第二款", text(row(list, 0), R.id.tv_like_count));
		assertEquals("2", text(row(list, 0), R.id.tv_praise));
		assertEquals("阿强", text(row(list, 1), R.id.tv_name));

		// Praising 第一款 as the logged-in user raises its count from 1 to 2. A second tap is refused
		// with 已赞.
		row(list, 1).findViewById(R.id.tv_praise).performClick();
		untilToast("成功");
		assertEquals("2", text(row(list, 1), R.id.tv_praise));
		row(list, 1).findViewById(R.id.tv_praise).performClick();
		untilToast("已赞");

		pull(hot.listView, false);
		untilToast("没有更多数据");
		// A third praise puts 第一款 ahead, 3 against 2, so it comes first after the reload from the
		// title menu.
		new Client("13900000004", "小李").praise(once);

		hot.titleBar.messageView.performClick();
		assertTrue(hot.popupWindow.isShowing());
		hot.popupWindow.getContentView().findViewById(R.id.tuijian_layout).performClick();
		assertEquals("已评论", String.valueOf(hot.titleBar.messageView.getText()));
		until("the list reloaded", () -> hot.items.size() == 2 && "第一款".equals(hot.items.get(0).remark));
	}

	/** No recommended post yet. */
	@Test
	public void anEmptyRecommendedListSaysSo() throws Exception {
		// This post has no comment, unlike the one in the profile test, and the recommended list
		// stays empty.
		new Client("13900000002", "阿强").publish("第一款");
		QuanZiHotActivity recommended = openList(1);
		assertEquals("推荐", String.valueOf(recommended.titleBar.messageView.getText()));
		untilToast("暂无推荐列表");
		assertTrue(recommended.items.isEmpty());
	}

	/** A row's avatar opens its author's profile. */
	@Test
	public void anAvatarOpensTheProfile() throws Exception {
		qiang = new Client("13900000002", "阿强");
		qiang.comment(qiang.publish("第一款"), "自己顶");
		QuanZiHotActivity recommended = openList(1);
		// The avatar starts OtherPersonActivity with the author's id and "发型详情" as leftValue.
		row(recommended.listView.getRefreshableView(), 0).findViewById(R.id.iv_userlogo).performClick();
		Intent profile = started();
		assertEquals(OtherPersonActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(qiang.id(), profile.getStringExtra("userid"));
		assertEquals("发型详情", profile.getStringExtra("leftValue"));
	}

	/** A picture picked here is cropped, then published. */
	@Test
	public void aPickedPictureIsCroppedThenPublished() throws Exception {
		QuanZiHotActivity hot = openList(0);
		File picked = pictureFile(app.getExternalFilesDir(null), "picked.png");
		hot.titleBar.rightButton.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.camera_phone).performClick();
		assertEquals(Intent.ACTION_PICK, started().getAction());
		// The gallery result is handed back directly. The list then starts the crop screen with
		// the picked file's path.
		hot.onActivityResult(CameraUtil.REQUEST_ALBUM, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		CropImageActivity crop = open(CropImageActivity.class, started());
		assertEquals(picked.getAbsolutePath(), crop.getIntent().getStringExtra("path"));
		crop.findViewById(R.id.btnConfirm).performClick();
		// 7 is the crop request code, as the first-login test asserts. The crop screen's own
		// result code and intent are passed through.
		hot.onActivityResult(7, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
		Intent publish = started();
		assertEquals(PublishActivity.class.getName(), publish.getComponent().getClassName());
		assertEquals(shadowOf(crop).getResultIntent().getStringExtra("path"), publish.getStringExtra("file_path"));
		// 12/15 is 0.8, and the check accepts anything within 0.02 of it.
		assertEquals(12f / 15, MeScreens.ratio(publish.getStringExtra("file_path")), 0.02f); // the crop screen's own ratio
	}

	/** My style deleted from the details opened here leaves this list; the circle keeps its rows. */
	@Test
	public void aStyleDeletedFromItsDetailsLeavesThisList() throws Exception {
		qiang = new Client("13900000002", "阿强");
		// The style is published by 13800000001, the account the test calls its own, and 阿强's
		// praise puts it at the head of the hot list.
		String mine = new Client("13800000001", "secret1", null).publish("我的发型");
		qiang.praise(mine);
		qiang.publish("阿强的新款");
		QuanZiHotActivity hot = openList(0);
		row(hot.listView.getRefreshableView(), 0).performClick();
		MFQDetailsActivity details = open(MFQDetailsActivity.class, started());
		until("the style", () -> details.commentAdapter != null);
		details.findViewById(R.id.btn_right).performClick();
		// details_button_left in the delete dialog confirms the deletion.
		ShadowDialog.getLatestDialog().findViewById(R.id.details_button_left).performClick();
		untilToast("删除成功");
		// Resuming the list after the delete must leave it empty. 阿强's unpraised post was never in
		// the hot list.
		controller.pause().resume();
		assertTrue(hot.items.isEmpty());
		assertEquals(-1, AppConfig.pageIndex);
	}
}
