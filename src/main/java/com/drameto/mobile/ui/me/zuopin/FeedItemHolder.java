/*
 * Plain holder for the views of one feed entry: title and time text, a non-scrolling image grid,
 * emoji-capable content text, subtitle and footer layout.
 */
package com.drameto.mobile.ui.me.zuopin;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.drameto.mobile.views.NoScrollGridView;
import com.rockerhieu.emojicon.EmojiconTextView;

final class FeedItemHolder {
	public TextView titleText;
	public TextView timeText;
	public NoScrollGridView imageGrid;
	public EmojiconTextView contentText;
	public TextView subtitleText;
	public LinearLayout footerLayout;

	FeedItemHolder(FeedAdapter adapter) {
	}
}
