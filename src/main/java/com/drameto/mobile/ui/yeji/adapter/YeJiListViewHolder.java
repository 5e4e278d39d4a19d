/*
 * Caches the root layout, three texts and the icon of one total row.
 */
package com.drameto.mobile.ui.yeji.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class YeJiListViewHolder {
	RelativeLayout rootLayout;
	TextView nameText, valueText, unitText;
	ImageView iconView;
}
