/*
 * Caches a grid cell's views and the position it was last bound to, which ProductionClickListener
 * reads.
 */
package com.drameto.mobile.ui.me.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ProductionViewHolder {
	public int position;
	public ImageView photoView, selectIcon, checkIcon;
	public RelativeLayout container;
	public TextView countText;
}
