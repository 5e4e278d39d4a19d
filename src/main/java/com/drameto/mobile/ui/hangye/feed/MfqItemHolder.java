package com.drameto.mobile.ui.hangye.feed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drameto.mobile.views.roundimageview.RoundedImageView;
import com.rockerhieu.emojicon.EmojiconTextView;

// Holds the views of one list item
final class MfqItemHolder {

	/**
	 * Starts at -1 and is not read or changed by the holder itself, so any meaning of -1 rests
	 * with the code that uses this field.
	 */
	public int selectedIndex = -1;

	public LinearLayout tagLayout;

	public TextView nicknameText;

	public ImageView genderIcon;

	public TextView countText;

	public TextView replyCountText;

	public TextView likeCountText;

	public ImageView moreIcon;

	public RelativeLayout contentLayout;

	public EmojiconTextView titleText;

	public ImageView userAvatar;

	public ImageView vipBadge;

	public TextView priceText;

	public TextView dateText;

	public EmojiconTextView contentText;

	public ImageView imageOne;

	public ImageView imageTwo;

	public ImageView imageThree;

	public EmojiconTextView bodyText;

	public TextView timeText;

	public RoundedImageView coverImage;

	public EmojiconTextView summaryText;

	public TextView statusText;

	public ImageView favoriteIcon;

	public ImageView shareIcon;

	public ImageView arrowIcon;

	/**
	 * The adapter argument is not kept, and no view is looked up here; every view field stays null
	 * until the creator assigns it.
	 */
	MfqItemHolder(FeedAdapter2 adapter) {
	}
}
