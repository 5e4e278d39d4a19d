/*
 * Caches a feed row's views for DynamicListAdapter.getView; position is the entry's index in
 * styles (list position minus one), -1 until bound, and is read by ItemClickListener.
 */
package com.drameto.mobile.ui.dynamic.main.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.MyScrollView2;

final class ViewHolder {
	
	public TextView timeText;
	public ImageView iconView,unreadIcon;
	public TextView titleText,contentText;
	public RelativeLayout itemLayout;
	public TextView deleteButton,divider;
	public MyScrollView2 scrollView;
	public int position = -1;
	public FrameLayout frameLayout;
}
