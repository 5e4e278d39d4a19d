/*
 * Caches one focused-user row's views plus the FocusedUser last bound to it, which
 * RowClickListener reads on whole-row clicks.
 */
package com.drameto.mobile.ui.me.adapter;

import android.widget.TextView;

import com.drameto.mobile.bean.FocusedUser;
import com.drameto.mobile.views.roundimageview.RoundedImageView;

final class FocusedUserViewHolder {
	public FocusedUser user;
	public TextView followButton, signText, nameText,
			concernedHint, extraText, followedLabel;
	public RoundedImageView avatarView;

}
