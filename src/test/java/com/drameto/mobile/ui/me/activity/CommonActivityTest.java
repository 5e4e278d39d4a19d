/*
 * Builds the ratings screen directly with Robolectric, then checks its row count, the star ratings
 * of two rows and its title.
 */
package com.drameto.mobile.ui.me.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListAdapter;
import android.widget.RatingBar;

import com.drameto.mobile.R;
import com.drameto.mobile.ui.me.MeScreens;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The ratings list; nothing in the app opens it, so it is opened by intent. */
public class CommonActivityTest extends MeScreens {

	@Test
	public void theRatingsListShowsTenRowsOfStars() throws Exception {
		Activity ratings = Robolectric.buildActivity(CommonActivity.class).setup().get();
		PullToRefreshListView list = (PullToRefreshListView) ratings.findViewById(R.id.refresh_listview);
		// The pull-to-refresh list wraps its adapter in a header view adapter. Unwrapping it gives
		// a count of the data rows alone.
		ListAdapter adapter = ((android.widget.HeaderViewListAdapter) list.getRefreshableView().getAdapter())
				.getWrappedAdapter();
		assertEquals(10, adapter.getCount());
		// The row helper builds a row from the adapter with no recycled view, so the rating comes
		// from the adapter's own data.
		assertEquals(3f, ((RatingBar) row(adapter, 3).findViewById(R.id.rb_show_rating)).getRating(), 0f);
		assertEquals(2f, ((RatingBar) row(adapter, 7).findViewById(R.id.rb_show_rating)).getRating(), 0f);
		assertEquals("评价", text(ratings, R.id.txt_message));
	}
}
