/*
 * Caches the six views CustomerAdapter fills in a customer row, kept as the row's tag so recycled
 * rows skip findViewById.
 */
package com.drameto.mobile.ui.manager.customer.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.drameto.mobile.views.roundimageview.RoundedImageView;

final class CustomerHolder {
	TextView nameText;
	TextView lastConsumeText;
	TextView consumeText;
	ImageView vipImage;
	RoundedImageView avatar;
	ImageView newImage;
}
