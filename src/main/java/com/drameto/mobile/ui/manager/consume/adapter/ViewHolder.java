/*
 * Caches a consume row's child views so that ConsumeAdapter looks them up only once per inflated
 * row.
 */
package com.drameto.mobile.ui.manager.consume.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ViewHolder {
	TextView dateView;
	TextView typeView;
	TextView amountView;
	ImageView iconView;
	LinearLayout rootView;
}
