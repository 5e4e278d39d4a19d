/*
 * Views of one chat row, looked up once when ChatAdapter inflates a layout. They are then kept as
 * that row's tag under the side's key, so rebinding needs no further lookups.
 */
package com.drameto.mobile.ui.message.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drameto.mobile.views.ProgressImageView;
import com.drameto.mobile.views.roundimageview.RoundedImageView;

final class ChatViewHolder {
	ImageView statusIcon;
	TextView contentView;
	TextView timeView;
	ProgressImageView imageView;
	RoundedImageView avatarView;
	LinearLayout textContainer;
	ProgressBar progressBar;
	TextView audioDurationView;
	LinearLayout audioLayout;
	LinearLayout audioClickArea;
	ImageView audioIcon;

	ChatViewHolder(ChatAdapter adapter) {
	}
}
