/*
 * Holds the views of one comment row: a rounded and a plain avatar image, plus name, time and
 * emoji-capable content text.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.widget.ImageView;
import android.widget.TextView;

import com.drameto.mobile.views.roundimageview.RoundedImageView;
import com.rockerhieu.emojicon.EmojiconTextView;

final class CommentViewHolder {
	public RoundedImageView roundAvatarImage;
	public ImageView avatarImage;
	public TextView nameText;
	public TextView timeText;
	public EmojiconTextView contentText;

	CommentViewHolder(CommentAdapter adapter) {
	}
}
