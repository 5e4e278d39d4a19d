/*
 * Caches one chat row's widgets so ChatListAdapter.getView looks them up once and reuses them from
 * the view's tag when the row is recycled.
 */
package com.drameto.mobile.ui.message.adapter;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.MyScrollView2;
import com.drameto.mobile.views.roundimageview.RoundedImageView;

final class ViewHolder {
    TextView contentView;
    TextView nameView;
    TextView timeView;
    MyScrollView2 scrollView;
    RelativeLayout itemLayout;
    RoundedImageView photoView;
    Button deleteButton;
    TextView newCountView;
}
