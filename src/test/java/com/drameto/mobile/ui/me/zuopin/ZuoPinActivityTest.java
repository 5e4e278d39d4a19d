/*
 * Robolectric tests of the works page. Each test seeds users and works through inherited helpers,
 * reaches the page by tapping through the app's screens, and waits until either the list or the
 * empty layout is in place. The checks then cover the header, the feed adapter's rows and items,
 * and the intents the page starts. The picker and crop steps are answered inside the test, so the
 * background change and the publish flow run through to the server or to the next screen. myWorks
 * is the shared way into the user's own page; one test reaches another user's page from the
 * followed list instead.
 */
package com.drameto.mobile.ui.me.zuopin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.drameto.mobile.R;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.ui.cropimage.CropImageActivity;
import com.drameto.mobile.ui.cropimage.ZuoPinCropImageActivity;
import com.drameto.mobile.ui.hangye.feed.MFQDetailsActivity;
import com.drameto.mobile.ui.hangye.feed.PublishActivity;
import com.drameto.mobile.ui.me.MeScreens;
import com.drameto.mobile.ui.me.activity.OtherPersonActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;

import org.junit.Test;

public class ZuoPinActivityTest extends MeScreens {

	/** My works page from the 我 tab, once its list has come. */
	private ZuoPinActivity myWorks() throws Exception {
		ZuoPinActivity works = (ZuoPinActivity) open(meTab(), R.id.rl_my_zuopin);
		// The list arrives asynchronously, so the wait ends on whichever outcome shows first: an
		// adapter for a non-empty result, or the empty layout for none. Waiting only for the
		// adapter would never be satisfied in the no-works test.
		until("the works", () -> works.feedAdapter != null || works.emptyLayout.getVisibility() == View.VISIBLE);
		return works;
	}

	/** My works, newest first with their days and texts; a work opens its detail page. */
	@Test
	public void myWorksAreListedByDay() throws Exception {
		// The sign is stored with a space, and the header assertion below expects it with the
		// space gone.
		knownUser("13800000001", "secret1").put("sign", "爱 剪发");
		// Two picture paths joined by :: give the older work two photos; the check on items.get(1)
		// counts them back by splitting on the same separator.
		String older = work(me(), "旧作", "pic/1.jpg::pic/2.jpg", 1420156800L, false);
		// The larger timestamp makes this the newest work, which must be first in items.
		String newer = work(me(), "新作", "pic/3.jpg", 1435708800L, true);

		ZuoPinActivity works = myWorks();
		assertEquals("小美", ((TextView) works.headerView.findViewById(R.id.custname_value)).getText().toString());
		assertEquals("爱剪发", ((TextView) works.headerView.findViewById(R.id.person_sign_textview)).getText().toString());
		// The feed adapter has one row more than there are works, so work i sits at adapter
		// position i + 1. Here two works give a count of 3.
		assertEquals(3, works.feedAdapter.getCount());
		assertEquals(newer, works.items.get(0).id);
		View first = row(works.feedAdapter, 1);
		assertEquals("新作", ((TextView) first.findViewById(R.id.work_des_text)).getText().toString());
		// Only the date text from index 5 on is compared, so the leading part of its format is not
		// pinned.
		assertEquals("07", ((TextView) first.findViewById(R.id.date_tv2)).getText().toString().substring(5));
		assertEquals(2, works.items.get(1).getStylephoto().split("::").length);

		// The inner list's row 1 is the first work (row 0 is the header).
		ListView list = works.listView.getRefreshableView();
		// Counting the header row as in the comment above, position 2 is the second work, the
		// older one.
		View second = list.getAdapter().getView(2, null, list);
		assertEquals("旧作", ((TextView) second.findViewById(R.id.work_des_text)).getText().toString());
		// The detail intent must carry the older work's id, which shows the clicked position is
		// mapped back to the right work.
		list.performItemClick(second, 2, 2);
		Intent detail = started();
		assertEquals(MFQDetailsActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(older, detail.getStringExtra("styleid"));
	}

	/** The works page of a user opened from their page lists their works. */
	@Test
	public void anotherUsersWorksAreListed() throws Exception {
		knownUser("13800000001", "secret1");
		JSONObject b = knownUser("13800000003", "secret3");
		b.put("name", "阿强");
		b.put("sex", "1");
		work(b, "他的", "pic/5.jpg", 1435708800L, false);
		follows(me(), b);
		Activity focused = open(meTab(), R.id.ll_aboutme_myfocus);
		ListView list = ((PullToRefreshListView) focused.findViewById(R.id.list)).getRefreshableView();
		until("the list", () -> list.getAdapter() != null);
		// The pull-to-refresh list wraps its adapter with headers, so user rows are read from the
		// wrapped adapter, where position 0 is the first followed user.
		ListAdapter users = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		row(users, 0).findViewById(R.id.rv_like_avatar).performClick();
		OtherPersonActivity page = (OtherPersonActivity) next();
		// The works count is tapped only once it is both visible and filled, so the tap does not
		// race the profile's own load.
		until("the page", () -> page.findViewById(R.id.layout_works_count).getVisibility() == View.VISIBLE
				&& text(page, R.id.imageView_other_detail_featured_count).length() > 0);
		ZuoPinActivity works = (ZuoPinActivity) open(page, R.id.layout_works_count);
		until("the works", () -> works.feedAdapter != null);
		assertEquals("阿强", ((TextView) works.headerView.findViewById(R.id.custname_value)).getText().toString());
		assertEquals(1, works.items.size());
		assertEquals("他的", works.items.get(0).getRemark());
		// Only my own page publishes: the right button does nothing here.
		works.findViewById(R.id.btn_right).performClick();
		assertEquals(null, com.drameto.mobile.AppStart.settle(app));
	}

	/** Tapping my page's background: pick, crop, upload; the server keeps the new background. */
	@Test
	public void myHomeBackgroundIsChanged() throws Exception {
		work(knownUser("13800000001", "secret1"), "一", "pic/1.jpg", 1435708800L, false);
		ZuoPinActivity works = myWorks();
		works.headerView.findViewById(R.id.backgroundImage).performClick();
		File picked = picture("background.png");
		Activity crop = pickPicture(works, picked);
		// The background uses its own crop screen, unlike the plain CropImageActivity that the
		// publish button leads to.
		assertEquals(ZuoPinCropImageActivity.class, crop.getClass());
		cropped(works, crop, 14f / 8);

		// The upload and save finish later, so the test waits for the success toast before reading
		// the stored value.
		untilToast("设置成功");
		String background = me().getString("homebackground");
		// The stored background must be an address under the backend's picture path; the message
		// argument prints the actual value if it is not.
		assertTrue(background, background.startsWith("http://" + backend.host() + "/pic/"));
		// The user held in AppConfig is updated as well as the server copy.
		assertEquals(background, AppConfig.currentUser.homebackground);
	}

	/** The right button picks and crops a picture and opens the publish screen with it. */
	@Test
	public void aNewWorkIsPublishedFromTheWorksPage() throws Exception {
		ZuoPinActivity works = myWorks();
		works.findViewById(R.id.btn_right).performClick();
		File picked = picture("work.png");
		Activity crop = pickPicture(works, picked);
		assertEquals(CropImageActivity.class, crop.getClass());
		cropped(works, crop, 12f / 15);
		Intent publish = started();
		assertEquals(PublishActivity.class.getName(), publish.getComponent().getClassName());
		// The crop screen's result path must reach the publish screen under file_path.
		assertEquals(shadowOf(crop).getResultIntent().getStringExtra("path"), publish.getStringExtra("file_path"));
	}

	/** A work deleted on its detail page (result 10000 + its index) leaves the list. */
	@Test
	public void aDeletedWorkLeavesTheList() throws Exception {
		knownUser("13800000001", "secret1");
		work(me(), "一", "pic/1.jpg", 1420156800L, false);
		String second = work(me(), "二", "pic/2.jpg", 1435708800L, false);
		ZuoPinActivity works = myWorks();
		// The newer work is listed first, so adapter row 2 is items[1], the older work, and its
		// footer opens the detail page with posi 1.
		row(works.feedAdapter, 2).findViewById(R.id.footer_layout).performClick();
		Intent detail = started();
		assertEquals(1, detail.getIntExtra("posi", -1));
		assertTrue(detail.getBooleanExtra("isself", false));
		// The detail page's delete answers 10000 + posi.
		shadowOf(works).receiveResult(detail, 10000 + detail.getIntExtra("posi", -1), null);
		assertEquals(1, works.items.size());
		assertEquals(second, works.items.get(0).id);
		// One remaining work plus the adapter's extra row gives 2.
		assertEquals(2, works.feedAdapter.getCount());
	}

	/** No works: the empty layout shows the header instead of the list. */
	@Test
	public void noWorksShowTheEmptyPage() throws Exception {
		ZuoPinActivity works = myWorks();
		assertEquals(View.VISIBLE, works.emptyLayout.getVisibility());
		assertEquals(View.GONE, works.listLayout.getVisibility());
		// With no works, the header sits in headerContainer inside the empty layout, so the user's
		// details still show while the list is hidden.
		assertEquals(works.headerContainer, works.headerView.getParent());
	}
}
