/*
 * Holds the image view of one picture row, kept as that row's view tag.
 */
package com.drameto.mobile.ui.me.zuopin;

import android.widget.ImageView;

final class ImageHolder {
	public ImageView image;
}
