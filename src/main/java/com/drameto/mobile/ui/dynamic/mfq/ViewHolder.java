/*
 * Caches the views of one feed row. MfqListAdapter stores it as the row's tag, so recycled rows
 * skip repeated findViewById lookups.
 */
package com.drameto.mobile.ui.dynamic.mfq;

import android.widget.TextView;

import com.drameto.mobile.views.roundimageview.RoundedImageView;
import com.rockerhieu.emojicon.EmojiconTextView;

final class ViewHolder {
	public RoundedImageView avatarImage;
	public RoundedImageView styleImage;
	
	public TextView timeView;               //时间
	public TextView nameView;
	public TextView tagView;               
	public EmojiconTextView  contentView;   //评论内容
}
