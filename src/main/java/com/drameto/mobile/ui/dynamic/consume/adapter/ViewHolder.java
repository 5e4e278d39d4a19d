/*
 * Holds one list row's child views; ConsumeAdapter.getView stores it in the row's tag so recycled
 * rows skip findViewById.
 */
package com.drameto.mobile.ui.dynamic.consume.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drameto.mobile.views.roundimageview.RoundedImageView;

final class ViewHolder {
	/**
	 * The content and action layouts get opposite enter and exit animations when a row appears.
	 */
	RelativeLayout contentLayout;
	RoundedImageView avatar;
	ImageView vipIcon;
	TextView nameText;
	TextView dateText;
	TextView deleteButton;
	TextView editButton;
	RelativeLayout actionLayout;
	TextView typeText;
	TextView moneyText;
}
