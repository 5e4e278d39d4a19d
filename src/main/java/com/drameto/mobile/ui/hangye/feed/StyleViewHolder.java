/*
 * Holds the widgets of one style feed row together with that row's index in the adapter, which
 * StyleDetailClickListener reads to pick the feed item.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drameto.mobile.views.roundimageview.RoundedImageView;

final class StyleViewHolder {
	/**
	 * Stays -1 until the adapter assigns a row index; StyleDetailClickListener uses this value to
	 * index the adapter's feeds.
	 */
	public int position = -1;
	public RoundedImageView roundAvatarImage;
	public TextView nameText;
	public ImageView avatarImage;
	public TextView nicknameText;
	public ImageView badgeImage;
	public ImageView moreImage;
	public LinearLayout tagLayout;
	public ImageView photoImage;
	public ImageView coverImage;
	public Button followButton;
	public TextView descText;
	public ImageView likeImage;
	public TextView likeCountText;
	public ImageView shareImage;
	public TextView shareCountText;
	public TextView commentCountText;
	public TextView priceText;
	public TextView sizeText;
	public TextView styleText;
	public TextView dateText;
	public TextView titleText;
	public TextView countText;
	public ImageView thumbImage;
	public ImageView leftImage;
	public ImageView rightImage;

	StyleViewHolder(FeedAdapter adapter) {
	}
}
