/*
 * Public fields let the code that builds a feed row store and read its views directly; the class
 * has no logic, and each view field stays null until assigned.
 */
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
	 * Stays at -1 until a row position is recorded, so it never equals a real index of 0 or more.
	 */
	public int position = -1;

	public LinearLayout commentLayout;

	public TextView moreText;

	public ImageView picture7;

	public TextView timeAgoText;

	public TextView authorNameText;

	public TextView locationText;

	public ImageView picture6;

	public RelativeLayout contentLayout;

	public EmojiconTextView comment3Text;

	public ImageView picture9;

	public ImageView picture8;

	public TextView praiseText;

	public TextView allCommentsText;

	public EmojiconTextView contentText;

	public ImageView imageOne;

	public ImageView picture4;

	public ImageView picture5;

	public EmojiconTextView comment1Text;

	public TextView labelText;

	public RoundedImageView avatarImage;

	public EmojiconTextView comment2Text;

	public TextView commentCountText;

	/**
	 * picture1 to picture9 are nine image slots, separate from imageOne.
	 */
	public ImageView picture1;

	public ImageView picture3;

	public ImageView picture2;

	MfqItemHolder(FeedAdapter2 adapter) {
	}
}
