/*
 * Click handler that opens MFQDetailsActivity for the feed item whose index is held in the clicked
 * view's StyleViewHolder tag.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.content.Intent;
import android.view.View;

final class StyleDetailClickListener implements View.OnClickListener {
	private FeedAdapter adapter;
	
	StyleDetailClickListener(FeedAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		// The view's tag must be a StyleViewHolder whose position has been assigned.
		StyleViewHolder viewHolder = (StyleViewHolder) v.getTag();
		Intent intent = new Intent(adapter.context,
				MFQDetailsActivity.class);
		intent.putExtra("styleid", adapter.feeds.get(viewHolder.position).id);
		// The clicked position is stored on the adapter before it is sent as the clickP extra;
		// back is always sent as 0.
		adapter.clickedPosition = viewHolder.position;
		intent.putExtra("clickP", adapter.clickedPosition);
		intent.putExtra("back", 0);
		adapter.context.startActivity(intent);
	}
}
