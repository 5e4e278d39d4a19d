/*
 * Tests for DongTaiActivityCopy that run against the stub backend. Each test logs in with
 * loginBound, seeds or edits rows in the backend.store tables, and opens the screen through
 * dashboard. It then checks the row texts, the per-row badges and the tab's badgeText total. Edits
 * that add or rewrite several store rows hold the store's monitor while they run. The helpers
 * badge, advertOn and pageImage read state back from the screen's views so the tests can compare
 * plain values.
 */
package com.drameto.mobile.ui.dynamic.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.drameto.mobile.R;
import com.drameto.mobile.bean.DongTaiRanking;
import com.drameto.mobile.ui.TabMainActivity;
import com.drameto.mobile.ui.dynamic.DynamicTestBase;
import com.drameto.mobile.ui.dynamic.birthday.DongTaiBirthdayActivity;
import com.drameto.mobile.ui.dynamic.consume.activity.ConsumeListActivity;
import com.drameto.mobile.ui.dynamic.yuyue.activity.JourRemindListActivity;
import com.drameto.mobile.ui.dynamic.yuyue.activity.JourneyListActivity;
import com.drameto.mobile.ui.dynamic.yuyue.activity.YuYueListActivity;
import com.drameto.mobile.ui.message.activity.ChatListActivity;
import com.drameto.mobile.ui.yeji.activity.YejiMainActivity;
import com.drameto.mobile.utils.SharePrefUtil;
import com.ralnolio.api.AppHelper;

import java.util.Calendar;

import org.junit.Test;

import stub.backend.Backend;

/** The 动态 tab: its rows, rest days, banner, header buttons, tab badges, push refresh. */
public class DongTaiActivityCopyTest extends DynamicTestBase {

	/** Another user who sent the stylist a private message the stylist has not read. */
	private void messageFrom(String name, String text) throws Exception {
		// A second known account; its name is set here so the message row's preview reads as name,
		// colon, text.
		JSONObject other = knownUser("13800000002", "secret2");
		other.put("name", name);
		// The true argument makes fastjson keep the keys in insertion order.
		JSONObject message = new JSONObject(true);
		synchronized (backend.store) {
			// The id comes from the store's counter inside the same lock as the add, so it is
			// never handed out twice.
			message.put("id", String.valueOf(backend.store.nextId()));
			message.put("from", other.getString("userid"));
			message.put("to", user.getString("userid"));
			message.put("client", 0);
			message.put("type", "txt");
			message.put("content", text);
			// Times are stored in seconds, not milliseconds.
			message.put("ctime", System.currentTimeMillis() / 1000);
			// Unread, so the message counts toward sixinBadge, which then reads "1".
			message.put("read", false);
			backend.store.table("pmsgs").add(message);
		}
	}

	/**
	 * Returns the badge's text only while it is VISIBLE and "" otherwise, so a hidden badge
	 * compares equal to "" whatever stale text it still holds.
	 */
	private static String badge(DongTaiActivityCopy copy, int id) {
		View badge = copy.findViewById(id);
		return badge.getVisibility() == View.VISIBLE ? text(badge) : "";
	}

	@Test
	public void dashboardShowsTheFiveRowsAndKeepsThemForTheNextRun() throws Exception {
		TabMainActivity tabs = loginBound(true);
		messageFrom("小李", "明天有空吗");
		customerBornIn(0, "赵六", "0");
		DongTaiActivityCopy copy = dashboard(tabs);

		// The preview is the sender's name and the text joined by a colon.
		assertEquals("小李:明天有空吗", copy.sixinText.getText().toString());
		assertEquals("1", badge(copy, R.id.sixinBadge));
		// the seed's waiting appointment, tomorrow 10:00
		assertTrue(copy.yuyueText.getText().toString().startsWith("王丽预约了"));
		assertTrue(copy.yuyueText.getText().toString().endsWith("10:00的洗剪吹"));
		assertEquals("1", badge(copy, R.id.yuyueBadge));
		// No journey is seeded, so the row shows its empty text and its badge stays hidden.
		assertEquals("暂无行程", copy.xingchengText.getText().toString());
		assertEquals("", badge(copy, R.id.xingchengBadge));
		// the seed's 8 records wait for the stylist's confirmation, the latest first
		assertEquals("张敏 消费￥500（金卡），请确认", copy.yejiText.getText().toString());
		assertEquals("8", badge(copy, R.id.jingxiao_badge));
		assertEquals("今天有1位顾客过生日", copy.birthdayText.getText().toString());
		assertEquals("1", badge(copy, R.id.birthdayBadge));
		// The tab total is the sum of the row counts: 1 message + 1 appointment + 8 records + 1
		// birthday = 11; the empty journey row adds nothing.
		assertEquals("11", tabs.badgeText.getText().toString());
		assertEquals(View.VISIBLE, tabs.badgeText.getVisibility());

		// The next run shows what was saved while the server does not answer.
		backend.route("/dynamic/index/getNewDynamic", request -> null);
		// A handler that returns null leaves the request unanswered, so the rows below can only
		// come from what the first run saved.
		DongTaiActivityCopy again = dashboard(tabs);
		assertEquals("小李:明天有空吗", again.sixinText.getText().toString());
		assertEquals("张敏 消费￥500（金卡），请确认", again.yejiText.getText().toString());
		assertEquals("8", badge(again, R.id.jingxiao_badge));
		assertEquals("今天有1位顾客过生日", again.birthdayText.getText().toString());
	}

	@Test
	public void unboundStylistGetsEmptyRows() throws Exception {
		TabMainActivity tabs = loginBound(false);
		DongTaiActivityCopy copy = dashboard(tabs);
		// status 98: all counts 0
		assertEquals("暂无预约", copy.yuyueText.getText().toString());
		assertEquals("暂无业绩", copy.yejiText.getText().toString());
		assertEquals("今天没有人过生日", copy.birthdayText.getText().toString());
		// All counts are 0, so the tab badge is hidden rather than showing "0".
		assertEquals(View.GONE, tabs.badgeText.getVisibility());
		assertEquals("您暂未排班", copy.restDaysText.getText().toString());
	}

	@Test
	public void restDaysCountDownToTheSalonsNextRestDay() throws Exception {
		TabMainActivity tabs = loginBound(true);
		DongTaiActivityCopy copy = dashboard(tabs);
		// the seed's stylists rest on Mondays
		Calendar day = Calendar.getInstance();
		// Counts the days forward from today to the next Monday: 0 on a Monday, 3 on a Friday, 6
		// on a Tuesday.
		int days = 0;
		while (day.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
			day.add(Calendar.DAY_OF_MONTH, 1);
			days++;
		}
		assertEquals(days == 0 ? "今天是您的休息日" : "距离您下次休息还有" + days + "天",
				copy.restDaysText.getText().toString());

		// rest today
		row("schedules", "shopid", "9001").put("restweekdays",
				new int[] { Calendar.getInstance().get(Calendar.DAY_OF_WEEK) });
		// Reopened so that the screen reads the schedule again, now with today's weekday as a rest
		// day.
		DongTaiActivityCopy again = dashboard(tabs);
		assertEquals("今天是您的休息日", again.restDaysText.getText().toString());
	}

	@Test
	public void bannerShowsTheAdvertsAndOpensTheTappedOne() throws Exception {
		TabMainActivity tabs = loginBound(true);
		DongTaiActivityCopy copy = dashboard(tabs);
		// two adverts on the endless pager: page 600 is the first, 601 the second
		assertEquals(600, copy.viewPager.getCurrentItem());
		assertTrue(advertOn(copy, 600).url.endsWith("/ad/9301.html"));
		assertTrue(advertOn(copy, 601).url.endsWith("/ad/9302.html"));
		// With two adverts the page maps to an advert by page mod 2: 600 is the first, 601 the
		// second, and 599 wraps around to the second.
		assertTrue(advertOn(copy, 599).url.endsWith("/ad/9302.html"));

		// every 3 s the next page
		Thread.sleep(3300);
		answer();
		assertEquals(601, copy.viewPager.getCurrentItem());

		pageImage(copy, 601).performClick();
		AdvertisingActivity page = nextScreen(AdvertisingActivity.class);
		// The intent carries the full address, the backend's base url plus the advert's path.
		assertEquals(backend.url() + "/ad/9302.html", lastIntent.getStringExtra("url"));
		// The advert's page in the web view, back closes it
		WebView web = page.findViewById(R.id.webview);
		assertEquals(backend.url() + "/ad/9302.html", shadowOf(web).getLastLoadedUrl());
		page.findViewById(R.id.btn_left).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void bannerWithoutAdvertsShowsTheThreePictures() throws Exception {
		// The advert request fails with code 1, and its message is expected as a toast.
		backend.route("/dynamic/index/ad", request -> Backend.fail(1, "暂无广告"));
		TabMainActivity tabs = loginBound(true);
		DongTaiActivityCopy copy = dashboard(tabs);
		assertEquals("暂无广告", toast());
		assertEquals(600, copy.viewPager.getCurrentItem());
		// the static pictures banner1..3 stand as the pages 599..601
		assertEquals(3, copy.viewPager.getChildCount());
		ImageView dot0 = (ImageView) ((ViewGroup) copy.findViewById(R.id.viewGroup)).getChildAt(0);
		ImageView dot1 = (ImageView) ((ViewGroup) copy.findViewById(R.id.viewGroup)).getChildAt(1);
		// Jumps without a smooth scroll, so the dots are updated at once.
		copy.viewPager.setCurrentItem(601, false);
		// one dot marked at a time
		assertEquals(R.drawable.banner_indicator_normal, shadowOf(dot0.getDrawable()).getCreatedFromResId());
		// The unselected dot has no background; the marked state is shown only through the
		// drawable.
		assertEquals(null, dot0.getBackground());
		assertEquals(R.drawable.banner_indicator_selected, shadowOf(dot1.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void performanceBadgeAndFiguresFromTheHeader() throws Exception {
		TabMainActivity tabs = loginBound(true);
		// a record of the days the app asks about (2015-01-11..12)
		JSONObject record = new JSONObject(true);
		// Copies seed record 9201 under a new id and a ctime of 2015-01-11 12:00 local time, given
		// in seconds. Calendar months count from 0, hence Calendar.JANUARY.
		record.putAll(row("records", "id", "9201"));
		record.put("id", "9299");
		Calendar day = Calendar.getInstance();
		day.set(2015, Calendar.JANUARY, 11, 12, 0, 0);
		record.put("ctime", day.getTimeInMillis() / 1000);
		backend.store.table("records").add(record);
		DongTaiActivityCopy copy = dashboard(tabs);
		assertEquals(View.VISIBLE, copy.headerBar.badgeView.getVisibility());
		// The per-user myYeji preference stores the performance count that drives the header
		// badge.
		assertEquals(1, SharePrefUtil.getInt(copy, AppHelper.appendUserId("myYeji"), -1));

		copy.headerBar.leftButton.performClick();
		nextScreen(YejiMainActivity.class);
		// Opening the performance screen hides the badge and resets myYeji to 0.
		assertEquals(View.GONE, copy.headerBar.badgeView.getVisibility());
		assertEquals(0, SharePrefUtil.getInt(copy, AppHelper.appendUserId("myYeji"), -1));
		// the appointments' count stays
		assertEquals(1, SharePrefUtil.getInt(copy, AppHelper.appendUserId("yuyueNum"), -1));
	}

	@Test
	public void headerButtonsAskAnUnboundStylistToBind() throws Exception {
		TabMainActivity tabs = loginBound(false);
		DongTaiActivityCopy copy = dashboard(tabs);
		copy.headerBar.leftButton.performClick();
		assertEquals("请您绑定收银", toast());
		copy.headerBar.rightButton.performClick();
		assertEquals("请您绑定收银", toast());
		// Neither button starts a screen for an unbound stylist.
		assertEquals(null, opened());
	}

	@Test
	public void journeyTimelineFromTheHeader() throws Exception {
		TabMainActivity tabs = loginBound(true);
		DongTaiActivityCopy copy = dashboard(tabs);
		copy.headerBar.rightButton.performClick();
		JourneyListActivity timeline = nextScreen(JourneyListActivity.class);
		assertEquals("行程表", text(timeline, R.id.txt_message));
	}

	@Test
	public void tabBadgesShowCommentsAndNewCustomers() throws Exception {
		TabMainActivity tabs = loginBound(true);
		// The stylist's own post with one unread comment (read is the string "0") is what should
		// make newsText show 1.
		JSONObject post = new JSONObject(true);
		post.put("id", "7001");
		post.put("userid", user.getString("userid"));
		post.put("stylephoto", "");
		backend.store.table("posts").add(post);
		JSONObject comment = new JSONObject(true);
		comment.put("id", "7002");
		comment.put("styleid", "7001");
		comment.put("uid", "1");
		comment.put("comment", "好看");
		comment.put("read", "0");
		backend.store.table("comments").add(comment);
		dashboard(tabs);
		// newsText is read only once it has become visible.
		waitFor(() -> tabs.newsText.getVisibility() == View.VISIBLE);
		assertEquals("1", tabs.newsText.getText().toString());
		// the seed's new customer 李强
		assertEquals(View.VISIBLE, tabs.customerCountText.getVisibility());
		assertEquals("1", tabs.customerCountText.getText().toString());
	}

	@Test
	public void pushBroadcastRefreshesTheRows() throws Exception {
		TabMainActivity tabs = loginBound(true);
		DongTaiActivityCopy copy = dashboard(tabs);
		assertEquals("1", badge(copy, R.id.yuyueBadge));
		// Adds a second waiting appointment, so the badge is expected to go from 1 to 2 after the
		// push.
		bookAppointment();

		// The broadcast action the screen is expected to receive; its extra is the push text.
		Intent push = new Intent("com.calvilin.art.teacher.push.yuyue");
		push.putExtra("message", "陈静预约了护发");
		app.sendBroadcast(push);
		answer();
		assertEquals("2", badge(copy, R.id.yuyueBadge));
		assertTrue(copy.yuyueText.getText().toString().startsWith("陈静预约了"));
	}

	@Test
	public void rowsOpenTheirLists() throws Exception {
		TabMainActivity tabs = loginBound(true);
		customerBornIn(0, "赵六", "0");
		DongTaiActivityCopy copy = dashboard(tabs);
		// Each row is clicked in turn, and opened() gives the intent it started.
		copy.findViewById(R.id.sixinLayout).performClick();
		assertEquals(ChatListActivity.class.getName(), opened().getComponent().getClassName());
		copy.findViewById(R.id.xsLayout).performClick();
		assertEquals(JourRemindListActivity.class.getName(), opened().getComponent().getClassName());
		copy.findViewById(R.id.yuyueLayout).performClick();
		assertEquals(YuYueListActivity.class.getName(), opened().getComponent().getClassName());
		copy.findViewById(R.id.jingxiao_layout).performClick();
		assertEquals(ConsumeListActivity.class.getName(), opened().getComponent().getClassName());

		copy.findViewById(R.id.birthdayLayout).performClick();
		Intent birthdays = opened();
		assertEquals(DongTaiBirthdayActivity.class.getName(), birthdays.getComponent().getClassName());
		// The birthday list gets an id extra.
		assertNotNull(birthdays.getStringExtra("id"));
		assertEquals(View.GONE, copy.findViewById(R.id.birthdayBadge).getVisibility());
		assertEquals(0, SharePrefUtil.getInt(copy, AppHelper.appendUserId("shengriNum"), -1));
		// Opening birthdays clears their badge and the shengriNum preference, so the tab total
		// drops from 1 + 8 + 1 = 10 to 9.
		assertEquals("9", tabs.badgeText.getText().toString());
	}

	@Test
	public void tabBadgeHidesWhenTheBirthdaysWereTheOnlyNews() throws Exception {
		TabMainActivity tabs = loginBound(true);
		customerBornIn(0, "赵六", "0");
		// The seed appointment is marked read, and every record gets a confirmation for this user,
		// so the one birthday is the only news left and the tab total is "1".
		row("appointments", "id", "9401").put("read", "1");
		synchronized (backend.store) {
			for (JSONObject record : backend.store.table("records")) {
				JSONObject confirmed = new JSONObject(true);
				confirmed.put("userid", user.getString("userid"));
				confirmed.put("id", record.getString("id"));
				backend.store.table("confirmations").add(confirmed);
			}
		}
		DongTaiActivityCopy copy = dashboard(tabs);
		assertEquals("1", tabs.badgeText.getText().toString());
		copy.findViewById(R.id.birthdayLayout).performClick();
		// Once the birthday count is cleared the total is 0, so the tab badge hides instead of
		// showing "0".
		assertEquals(View.GONE, tabs.badgeText.getVisibility());
		assertFalse(copy.isFinishing());
	}

	/** The advert bound to a page of the banner. */
	private static DongTaiRanking advertOn(DongTaiActivityCopy copy, int page) {
		// The advert is kept as the tag of the page's image view.
		return (DongTaiRanking) pageImage(copy, page).getTag();
	}

	/** The picture of a page: the pager lays page p out at p widths (plus margins). */
	private static ImageView pageImage(DongTaiActivityCopy copy, int page) {
		// A page's index is its left edge divided by the page width plus the margin. For example,
		// with a width of 480 and no margin, a left of 288000 gives page 600. The width > 0 check
		// skips the division before layout, and the lookup then ends in the AssertionError.
		int width = copy.viewPager.getWidth() + copy.viewPager.getPageMargin();
		for (int i = 0; i < copy.viewPager.getChildCount(); i++) {
			View child = copy.viewPager.getChildAt(i);
			if (width > 0 && child.getLeft() / width == page) {
				return child.findViewById(R.id.iv_item_img);
			}
		}
		throw new AssertionError("no page " + page);
	}
}
