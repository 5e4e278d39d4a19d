/*
 * Opens the performance summary from the 动态 tab's header as a user logged in through
 * loginBound(true), waits for the summary adapter, taps a summary row and builds the detail screen
 * that tap opens. Cells are read by inflating rows from the detail screen's adapters once the
 * adapter each test depends on is set. One test first removes a category's records from the
 * backend's store to show that tapping an empty row opens no screen.
 */
package com.drameto.mobile.ui.yeji.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import com.drameto.mobile.R;
import com.drameto.mobile.ui.dynamic.main.activity.DongTaiActivityCopy;
import com.drameto.mobile.ui.manager.ManagerTestBase;

import org.junit.Test;

/** A category's detail and the card (开充卡) detail, opened from the summary rows. */
public class YejiActivityTest extends ManagerTestBase {

	/**
	 * The summary adapter stays null until the figures have loaded, so rows can only be tapped
	 * after this wait.
	 */
	private YejiMainActivity figures() throws Exception {
		DongTaiActivityCopy dongtai = openTab(loginBound(true), R.id.tab_dongtai_1, "dongtai",
				DongTaiActivityCopy.class).get();
		dongtai.findViewById(R.id.mi_header_bar).findViewById(R.id.btn_left).performClick();
		YejiMainActivity figures = nextScreen(YejiMainActivity.class);
		waitFor(() -> figures.summaryAdapter != null);
		return figures;
	}

	/**
	 * Clicks a freshly inflated row rather than a laid-out list child; in the tests below, row 2
	 * leads to the card detail, row 3 to 卖品 and row 4 to the customer shares.
	 */
	private static void tapRow(YejiMainActivity figures, int row) {
		figures.summaryAdapter.getView(row, null, null).performClick();
	}

	/**
	 * Inflates the row anew on each call, without a parent, so each cell reflects the adapter's
	 * current data without any layout.
	 */
	private static String cell(android.widget.ListAdapter adapter, int row, int id) {
		View view = adapter.getView(row, null, null);
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void aCategoryShowsItsTotalsAndItsItemsShares() throws Exception {
		YejiMainActivity figures = figures();
		tapRow(figures, 3);
		YejiActivity detail = nextScreen(YejiActivity.class);
		assertEquals("/dynamic/yejitongji/maipin", detail.getIntent().getStringExtra("url"));
		assertEquals("卖品", text(detail, R.id.txt_message));
		// The item rows are read only after otherAdapter is set, so both adapters are expected to
		// be filled by then.
		waitFor(() -> detail.otherAdapter != null);
		assertEquals("合计", cell(detail.itemAdapter, 0, R.id.name));
		assertEquals("120.0", cell(detail.itemAdapter, 0, R.id.value));
		assertEquals("2", cell(detail.itemAdapter, 1, R.id.value));
		assertEquals("个", cell(detail.itemAdapter, 1, R.id.unit));
		// The single item sold twice at 60.0 accounts for the whole total: 2 × 60.0 = 120.0.
		assertEquals("洗发水", cell(detail.otherAdapter, 0, R.id.name));
		assertEquals("2", cell(detail.otherAdapter, 0, R.id.value));
		assertEquals("60.0", cell(detail.otherAdapter, 0, R.id.price));
		// The only (so the last) row holds the whole share.
		assertEquals("100%", cell(detail.otherAdapter, 0, R.id.percent));
	}

	@Test
	public void customersAreSharedBySexMembershipAndAge() throws Exception {
		YejiMainActivity figures = figures();
		tapRow(figures, 4);
		YejiActivity detail = nextScreen(YejiActivity.class);
		waitFor(() -> detail.otherAdapter != null);
		assertEquals("3", cell(detail.itemAdapter, 0, R.id.value));
		assertEquals("男", cell(detail.otherAdapter, 0, R.id.name));
		// With three customers, one man gives 1/3, shown as 33%, and the other two give 2/3, shown
		// as 67%, so shares are rounded to whole percents.
		assertEquals("33%", cell(detail.otherAdapter, 0, R.id.percent));
		assertEquals("67%", cell(detail.otherAdapter, 1, R.id.percent));
		assertEquals("会员", cell(detail.otherAdapter, 2, R.id.name));
		assertEquals("67%", cell(detail.otherAdapter, 2, R.id.percent));
		assertEquals("20~30岁", cell(detail.otherAdapter, 5, R.id.name));
		assertEquals("33%", cell(detail.otherAdapter, 5, R.id.percent));
		// A bracket with no customers shows 0% rather than being left out of the list.
		assertEquals("0%", cell(detail.otherAdapter, 8, R.id.percent));
	}

	@Test
	public void theCardDetailSplitsOpeningAndRecharging() throws Exception {
		YejiMainActivity figures = figures();
		tapRow(figures, 2);
		YejiKCKActivity cards = nextScreen(YejiKCKActivity.class);
		// The card screen fills kckAdapter asynchronously, so its cells are read only after this
		// wait.
		waitFor(() -> cards.kckAdapter != null);
		assertEquals("开卡", cell(cards.itemAdapter, 0, R.id.name));
		assertEquals("1000.0", cell(cards.itemAdapter, 0, R.id.value));
		assertEquals("500.0", cell(cards.itemAdapter, 1, R.id.value));
		assertEquals("金卡", cell(cards.kckAdapter, 0, R.id.name));
		assertEquals("1000.0", cell(cards.kckAdapter, 0, R.id.open_money));
		assertEquals("1", cell(cards.kckAdapter, 0, R.id.open_num));
		assertEquals("500.0", cell(cards.kckAdapter, 0, R.id.recharge_money));
		// A single card type holds the whole share.
		assertEquals("100%", cell(cards.kckAdapter, 0, R.id.percent));
	}

	@Test
	public void aCategoryWorthNothingOpensNothing() throws Exception {
		// Edits go through the store's lock so they do not race the backend's handling of
		// requests; dropping the type 3 records leaves row 3 worth nothing.
		synchronized (backend.store) {
			backend.store.table("records").removeIf(r -> r.getIntValue("type") == 3);
		}
		YejiMainActivity figures = figures();
		tapRow(figures, 3);
		assertNull(opened());
	}
}
