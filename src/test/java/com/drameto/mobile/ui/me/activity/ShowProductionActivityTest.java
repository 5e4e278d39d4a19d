/*
 * Tests my showcase screen: the grid of public works, the photo pager of one work, and
 * multi-select removal. Removal only clears a post's ispublic flag in the backend's "posts" table.
 * Tests seed works with work(), which returns the post id, open the screen through showcase(), and
 * then check the adapter, the views and the stored flags.
 */
package com.drameto.mobile.ui.me.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.drameto.mobile.R;
import com.drameto.mobile.ui.me.MeScreens;

import org.junit.Test;

public class ShowProductionActivityTest extends MeScreens {

	private ShowProductionActivity showcase() throws Exception {
		ShowProductionActivity show = (ShowProductionActivity) open(meTab(), R.id.rl_my_show_zuopin);
		// A non-zero adapter.lastClickedId is taken as the sign that the showcase has loaded. The
		// empty-showcase test shows this also happens with no works.
		until("the showcase", () -> show.adapter.lastClickedId != 0);
		return show;
	}

	/**
	 * get() throws NoSuchElementException if no post has that id.
	 */
	private JSONObject post(String id) {
		return backend.store.table("posts").stream().filter(p -> id.equals(p.getString("id")))
				.findFirst().get();
	}

	/** My showcase: the grid, a work's photos in the pager, two works taken out at once. */
	@Test
	public void theShowcaseIsBrowsedAndTwoWorksAreTakenOut() throws Exception {
		knownUser("13800000001", "secret1");
		// "::" separates photo paths, so work one has two photos and work three has three. The
		// false flag keeps 没展示 out of the showcase.
		String one = work(me(), "一", "pic/1.jpg::pic/2.jpg", 1420070400L, true);
		String two = work(me(), "二", "pic/3.jpg", 1420156800L, true);
		String three = work(me(), "三", "pic/4.jpg::pic/5.jpg::pic/6.jpg", 1420243200L, true);
		work(me(), "没展示", "pic/7.jpg", 1420329600L, false);

		ShowProductionActivity show = showcase();
		// Three of the four works are public, and the newest, three, comes first with a photo
		// count of "3".
		assertEquals(3, show.productions.size());
		assertEquals(three, show.productions.get(0).id);
		assertEquals("3", ((TextView) row(show.adapter, 0).findViewById(R.id.show_count)).getText().toString());

		row(show.adapter, 0).performClick();
		until("the photos", () -> show.detailPanel.getVisibility() == View.VISIBLE);
		// The title reads position over total, so item 2 of 3 shows "3/3".
		assertEquals("1/3", show.title.getText().toString());
		show.viewPager.setCurrentItem(2);
		assertEquals("3/3", show.title.getText().toString());
		show.findViewById(R.id.production_detail_close).performClick();
		assertEquals(View.GONE, show.detailPanel.getVisibility());

		show.findViewById(R.id.production_detail_delete).performClick();
		// btn_right switches the grid to selection mode and shows deleteButton.
		show.findViewById(R.id.btn_right).performClick();
		assertEquals(View.VISIBLE, show.deleteButton.getVisibility());
		// With newest first, rows 0 and 2 are works three and one, so only two remains after the
		// delete.
		row(show.adapter, 0).performClick();
		row(show.adapter, 2).performClick();
		assertEquals(2, show.adapter.selected.size());
		show.deleteButton.performClick();
		untilToast("删除成功");
		assertEquals(1, show.productions.size());
		assertEquals(two, show.productions.get(0).id);
		// Removal keeps the posts and only sets ispublic to "0".
		assertEquals("0", post(one).getString("ispublic"));
		assertEquals("0", post(three).getString("ispublic"));
		assertEquals("1", post(two).getString("ispublic"));
	}

	/** A refused delete does not block the next one. */
	@Test
	public void aRefusedDeleteCanBeTriedAgain() throws Exception {
		knownUser("13800000001", "secret1");
		String one = work(me(), "一", "pic/1.jpg", 1420070400L, true);
		String two = work(me(), "二", "pic/2.jpg", 1420156800L, true);
		ShowProductionActivity show = showcase();
		show.findViewById(R.id.btn_right).performClick();
		// Rows run newest first, so row 1 is work one, the work the server is about to refuse.
		row(show.adapter, 1).performClick();
		// Meanwhile the work left the showcase elsewhere: the server refuses.
		post(one).put("ispublic", "0");
		show.deleteButton.performClick();
		untilToast("没有可删除的作品");

		row(show.adapter, 0).performClick();
		show.deleteButton.performClick();
		untilToast("删除成功");
		assertEquals("0", post(two).getString("ispublic"));
		// The test ends with no work left in the showcase.
		assertEquals(0, show.productions.size());
	}

	/** An empty showcase says so. */
	@Test
	public void anEmptyShowcaseSaysSo() throws Exception {
		ShowProductionActivity show = showcase();
		untilToast("暂无展示的作品");
		// countText is the visible sign of an empty showcase.
		assertEquals(View.VISIBLE, show.countText.getVisibility());
	}
}
