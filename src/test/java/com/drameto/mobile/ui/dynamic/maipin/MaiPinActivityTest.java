/*
 * Builds MaiPinActivity straight from its intent, after AppStart.giveTheAppItsTask is handed that
 * intent's component. It then checks that the list holds 20 items and that tapping an item's image
 * asks before deleting it. The adapter is unwrapped from the header wrapper the pull-to-refresh
 * list puts around it.
 */
package com.drameto.mobile.ui.dynamic.maipin;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.drameto.mobile.AppStart;
import com.drameto.mobile.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The sale-items demo. Nothing in the app opens it: it is started by its intent, as a host
 * would.
 */
@RunWith(RobolectricTestRunner.class)
public class MaiPinActivityTest {

	@Test
	public void tappedItemIsDeletedOnConfirmation() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaiPinActivity.class);
		AppStart.giveTheAppItsTask(RuntimeEnvironment.getApplication(), intent.getComponent());
		MaiPinActivity activity = Robolectric.buildActivity(MaiPinActivity.class, intent).setup().get();
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.common_listview)).getRefreshableView();
		// The list view wraps the adapter in a HeaderViewListAdapter, so the MaiPinAdapter is
		// taken back out to count and read its items.
		MaiPinAdapter adapter = (MaiPinAdapter) ((android.widget.HeaderViewListAdapter) list.getAdapter())
				.getWrappedAdapter();
		assertEquals(20, adapter.getCount());

		// Position 3 of the adapter itself; the header wrapper is not in the way here.
		View third = adapter.getView(3, null, list);
		third.findViewById(R.id.maipin_image).performClick();
		// 取消 keeps it
		adapter.dialog.commonView.subLabelView.performClick();
		assertEquals(20, adapter.getCount());

		third.findViewById(R.id.maipin_image).performClick();
		// valueView confirms the deletion, while subLabelView above cancels it.
		adapter.dialog.commonView.valueView.performClick();
		assertEquals(19, adapter.getCount());
		// The item after the removed one moves up to position 3, and it holds 4.
		assertEquals(4, adapter.getItem(3));
		assertEquals("卖品", ((android.widget.TextView) activity.findViewById(R.id.txt_message)).getText().toString());
	}
}
