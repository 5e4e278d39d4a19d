/*
 * Opens the detail screen for the feed row whose index is stored as the clicked view's tag.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.content.Intent;
import android.view.View;

import com.drameto.mobile.bean.FXQInfo;

final class DetailsClickListener implements View.OnClickListener {
	private FeedAdapter adapter;

	DetailsClickListener(FeedAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		int position = (Integer) v.getTag();
		Intent intent = new Intent(adapter.context, MFQDetailsActivity.class);
		intent.putExtra("styleid", adapter.feeds.get(position).id);
		// Remembers the row in the adapter and forwards it as "clickP", along with the feed id as
		// "styleid".
		adapter.clickedPosition = position;
		intent.putExtra("clickP", adapter.clickedPosition);
		intent.putExtra("back", 0);
		adapter.context.startActivity(intent);
	}
}
