/*
 * Holds a bound grid cell's image view, kept in the view's tag.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.widget.ImageView;

/**
 * 图片列表项的视图缓存
 */
final class PictureViewHolder {
	public ImageView image;
}
