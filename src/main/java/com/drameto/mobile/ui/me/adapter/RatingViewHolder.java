/*
 * Caches a comment row's RatingBar so recycled rows skip findViewById.
 */
package com.drameto.mobile.ui.me.adapter;

import android.widget.RatingBar;

final class RatingViewHolder {
	public RatingBar ratingBar;
}
