/*
 * Exercises the 行业 tab's circle as the main tabs host it. Posts, comments, praises and follows are
 * seeded through other users' HTTP clients before the app logs in. The tests then check the list
 * and its two head rows, pulls, the offline copy, badges and dots, the filter popup, praise,
 * copying, the camera entry and the refresh broadcast. These are checked against the backend's
 * tables, shared preferences and the main tabs' views. Requests run while the main looper idles,
 * so each check that follows a request waits for its effect first.
 */
package com.drameto.mobile.ui.hangye.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.drameto.mobile.R;
import com.drameto.mobile.database.qz.QzInfoDao;
import com.drameto.mobile.ui.dynamic.mfq.DongTaiMeiFaQuanActivity;
import com.drameto.mobile.utils.CameraUtil;
import com.drameto.mobile.utils.SharePrefUtil;
import com.ralnolio.api.AppHelper;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The 行业 tab's circle (MeiFaQuanActivity) from the login on. */
public class MeiFaQuanActivityTest extends HangyeTestBase {

	/** The newest posts under the first hot and recommended ones; pulls load on. */
	@Test
	public void circleListsPostsUnderTheHotAndRecommendedHeads() throws Exception {
		// The first post gets a praise and the second a comment, so the hot head shows the first
		// post, the recommended head shows the second, and the newest post leads the rows below.
		Client qiang = new Client("13900000002", "阿强");
		String first = qiang.publish("第一款");
		String second = qiang.publish("第二款");
		qiang.praise(first);
		qiang.comment(second, "好看");
		MeiFaQuanActivity circle = openCircle();
		until("the list", () -> circle.adapter != null);
		ListView list = circle.listView.getRefreshableView();
		assertEquals("更多热门", text(row(list, 0), R.id.px_nickname));
		assertEquals("第一款", text(row(list, 0), R.id.px_description));
		assertEquals("更多推荐", text(row(list, 1), R.id.px_nickname));
		assertEquals("第二款", text(row(list, 1), R.id.px_description));
		// In a post row the author is in px_time, the place in px_just_now, the comment count in
		// px_status and the latest comment in px_body.
		View newest = row(list, 2);
		assertEquals("阿强", text(newest, R.id.px_time));
		assertEquals("第二款", text(newest, R.id.px_description));
		assertEquals("广东深圳", text(newest, R.id.px_just_now));
		assertEquals("1", text(newest, R.id.px_status));
		assertEquals("阿强: 好看", text(newest, R.id.px_body));
		// Row 3 is the older, praised post, with its praise count in px_price.
		assertEquals("1", text(row(list, 3), R.id.px_price));

		// Pulling up with nothing further to load gets the no-more-data toast; pulling down after
		// a third post reloads from the first page and puts that post on top.
		pull(circle.listView, false);
		untilToast("没有更多数据");
		qiang.publish("第三款");
		pull(circle.listView, true);
		until("the new post", () -> circle.fxqInfos.size() == 3);
		assertEquals("第三款", text(row(list, 2), R.id.px_description));
	}

	/** Offline, the rows of the last load, kept in the database, are shown. */
	@Test
	public void offlineTheCircleShowsTheKeptRows() throws Exception {
		new Client("13900000002", "阿强").publish("第一款");
		MeiFaQuanActivity circle = openCircle();
		// The tab writes loaded rows to the local database; the test waits until the database's
		// first page holds the one post.
		until("kept rows", () -> new QzInfoDao(circle).queryPage(12, 0).size() == 1);
		// With no active network, the reopened tab fills its list from the database rows instead
		// of the server.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		MeiFaQuanActivity offline = circleTab(tabs);
		until("the kept list", () -> offline.adapter != null);
		assertEquals("阿强", text(row(offline.listView.getRefreshableView(), 2), R.id.px_time));
	}

	/** The list request failing or refused. */
	@Test
	public void aFailedOrRefusedLoadSaysSo() throws Exception {
		MeiFaQuanActivity circle = openCircle();
		until("the list", () -> circle.adapter != null);
		// With every session cleared, the list request gets the please-log-in toast; once the
		// route's handler gives null, the load gets the retry toast.
		synchronized (backend.store) {
			backend.store.sessions.values().forEach(session -> session.user = null);
		}
		pull(circle.listView, true);
		untilToast("请先登录");
		backend.route("/quanzi/index/getlist", request -> null);
		pull(circle.listView, true);
		untilToast("请求失败请重试");
	}

	/**
	 * Unread comments on my posts badge the title and the tab, new customers of my salon
	 * the manager tab; the title's left button clears the comment badge.
	 */
	@Test
	public void unreadCommentsBadgeTheTitleUntilTheNoticesOpen() throws Exception {
		Client mine = new Client("13800000001", "secret1", null);
		// Binding the user to the seeded salon is what gives the manager tab its count of one new
		// customer.
		mine.user.put("bindshop", backend.store.seed.getJSONObject("salon").getString("id"));
		Client qiang = new Client("13900000002", "阿强");
		String post = mine.publish("我的发型");
		qiang.comment(post, "不错");
		qiang.comment(post, "很好");
		MeiFaQuanActivity circle = openCircle();
		// Two comments by another user on the logged-in user's post set the title badge and the
		// news tab count to 2.
		until("the badge", () -> "2".equals(String.valueOf(circle.titleBar.badgeView.getText())));
		assertEquals(View.VISIBLE, circle.titleBar.badgeView.getVisibility());
		assertEquals("2", String.valueOf(tabs.newsText.getText()));
		assertEquals(View.VISIBLE, tabs.newsText.getVisibility());
		assertEquals("1", String.valueOf(tabs.customerCountText.getText()));
		assertEquals(View.VISIBLE, tabs.customerCountText.getVisibility());

		// The left button opens the notices screen with styleid 0, hides the badge and stores 0
		// under the user's comment key; the read's default of 1 shows that the key was written.
		circle.titleBar.leftButton.performClick();
		Intent notices = started();
		assertEquals(DongTaiMeiFaQuanActivity.class.getName(), notices.getComponent().getClassName());
		assertEquals("0", notices.getStringExtra("styleid"));
		assertEquals(View.GONE, circle.titleBar.badgeView.getVisibility());
		assertEquals("0", SharePrefUtil.getString(circle, AppHelper.appendUserId("quanzi_comment"), "1"));
	}

	/** A new post of someone I follow shows the dot once the tab comes back. */
	@Test
	public void aNewPostOfSomeoneIFollowShowsTheDot() throws Exception {
		Client qiang = new Client("13900000002", "阿强");
		qiang.publish("第一款");
		new Client("13800000001", "secret1", null).call("/user/concern/add", "uid=" + qiang.id());
		MeiFaQuanActivity circle = openCircle();
		// The newest followed post id is stored after the first load, and the dot stays hidden
		// until a later post by the followed user is seen when the tab resumes.
		until("the hair id kept", () -> !"0".equals(SharePrefUtil.getString(circle, AppHelper.appendUserId("quanzi_hair_id"), "0")));
		assertEquals(View.GONE, tabs.hairDot.getVisibility());
		qiang.publish("第二款");
		circleController.pause().resume();
		until("the dot", () -> tabs.hairDot.getVisibility() == View.VISIBLE);
		// The new followed post lights only the tab's dot, not the title badge.
		assertEquals(View.GONE, circle.titleBar.badgeView.getVisibility());
	}

	/** The title's drop-down picks 已评论 / 已关注的人. */
	@Test
	public void theFilterShowsThePostsICommentedOnOrOfThoseIFollow() throws Exception {
		Client qiang = new Client("13900000002", "阿强");
		String first = qiang.publish("第一款");
		qiang.publish("第二款");
		Client mine = new Client("13800000001", "secret1", null);
		mine.comment(first, "学习了");
		MeiFaQuanActivity circle = openCircle();
		until("the list", () -> circle.fxqInfos.size() == 2);

		// The title text opens a popup, and each choice renames the title and reloads the list
		// with that filter.
		circle.titleBar.messageView.performClick();
		assertTrue(circle.popupWindow.isShowing());
		circle.popupWindow.getContentView().findViewById(R.id.message_click).performClick();
		assertEquals("已评论", String.valueOf(circle.titleBar.messageView.getText()));
		until("the commented post", () -> circle.fxqInfos.size() == 1);
		assertEquals("第一款", circle.fxqInfos.get(0).remark);

		circle.titleBar.messageView.performClick();
		circle.popupWindow.getContentView().findViewById(R.id.follow_radio).performClick();
		assertEquals("已关注的人", String.valueOf(circle.titleBar.messageView.getText()));
		// While nobody is followed, the followed filter lists nothing; after the follow, choosing
		// it again loads both of his posts.
		until("nobody followed", () -> circle.fxqInfos.isEmpty());
		mine.call("/user/concern/add", "uid=" + qiang.id());
		circle.titleBar.messageView.performClick();
		circle.popupWindow.getContentView().findViewById(R.id.follow_click).performClick();
		until("the followed user's posts", () -> circle.fxqInfos.size() == 2);
	}

	/** Praise from the list; a second tap only says 已赞; the hot head row praises its post. */
	@Test
	public void praiseFromTheListMarksThePost() throws Exception {
		Client qiang = new Client("13900000002", "阿强");
		String first = qiang.publish("第一款");
		String hot = qiang.publish("第二款");
		// The praised second post becomes the hot head at row 0; row 3 is the first post, and
		// fxqInfos index 1 holds it.
		qiang.praise(hot);
		MeiFaQuanActivity circle = openCircle();
		until("the list", () -> circle.fxqInfos.size() == 2);
		ListView list = circle.listView.getRefreshableView();
		row(list, 3).findViewById(R.id.px_price).performClick();
		untilToast("成功");
		assertEquals("1", text(row(list, 3), R.id.px_price));
		assertEquals("1", circle.fxqInfos.get(1).myprise);
		assertTrue(backend.store.table("praises").stream().anyMatch(
				p -> first.equals(p.getString("styleid")) && me.getString("userid").equals(p.getString("uid"))));

		// A repeated praise gets only the already-praised toast; the praises table keeps 2 rows,
		// the author's praise of the hot post plus this one.
		row(list, 3).findViewById(R.id.px_price).performClick();
		untilToast("已赞");
		assertEquals(2, backend.store.table("praises").size());

		assertEquals("第二款", text(row(list, 0), R.id.px_description));
		// Praising through the hot head row raises that post's count from 1 to 2.
		row(list, 0).findViewById(R.id.px_price).performClick();
		untilToast("成功");
		assertEquals("2", text(row(list, 0), R.id.px_price));
		assertEquals(2, backend.store.table("praises").stream().filter(p -> hot.equals(p.getString("styleid"))).count());
	}

	/** A comment line in the list copies its text by long-press. */
	@Test
	public void longPressOnACommentCopiesIt() throws Exception {
		Client qiang = new Client("13900000002", "阿强");
		qiang.comment(qiang.publish("第一款"), "颜色真好");
		MeiFaQuanActivity circle = openCircle();
		until("the list", () -> circle.fxqInfos.size() == 1);
		row(circle.listView.getRefreshableView(), 2).findViewById(R.id.px_body).performLongClick();
		untilToast("已复制到粘贴板");
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		// The copied text keeps the space that follows the colon in the row's "name: text" line.
		assertEquals(" 颜色真好", String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()));
	}

	/** The camera button: a picture picked from the gallery goes to the publish screen. */
	@Test
	public void aPickedOrTakenPictureOpensThePublishScreen() throws Exception {
		MeiFaQuanActivity circle = openCircle();
		until("the list", () -> circle.adapter != null);
		File picked = pictureFile(app.getExternalFilesDir(null), "picked.png");
		// The right button offers camera or gallery; the gallery choice starts a pick intent, and
		// its result is passed straight to onActivityResult as the system would deliver it.
		circle.titleBar.rightButton.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.camera_phone).performClick();
		Intent gallery = started();
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		circle.onActivityResult(CameraUtil.REQUEST_ALBUM, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		Intent publish = started();
		// The publish screen receives the picked file's absolute path as file_path.
		assertEquals(PublishActivity.class.getName(), publish.getComponent().getClassName());
		assertEquals(picked.getAbsolutePath(), publish.getStringExtra("file_path"));
	}

	/** The refresh broadcast reloads the circle from its first page. */
	@Test
	public void theRefreshBroadcastReloadsTheCircle() throws Exception {
		Client qiang = new Client("13900000002", "阿强");
		qiang.publish("第一款");
		MeiFaQuanActivity circle = openCircle();
		until("the list", () -> circle.fxqInfos.size() == 1);
		qiang.publish("第二款");
		// The app's refresh broadcast reloads from the first page, so the newer post comes first.
		app.sendBroadcast(new Intent("com.calvilin.art.teacher.refreshlist"));
		until("the reload", () -> circle.fxqInfos.size() == 2);
		assertEquals("第二款", circle.fxqInfos.get(0).remark);

		// A closed circle listens no more.
		circleController.pause().stop().destroy();
		// After the tab is destroyed, no registered receiver is its refresh receiver.
		assertTrue(shadowOf(app).getRegisteredReceivers().stream()
				.noneMatch(r -> r.getBroadcastReceiver() instanceof MeiFaQuanActivity$RefreshListReceiver));
	}
}
