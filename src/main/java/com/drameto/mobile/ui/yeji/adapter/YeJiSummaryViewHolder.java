/*
 * Caches the title, value, unit and icon views of one summary row.
 */
package com.drameto.mobile.ui.yeji.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class YeJiSummaryViewHolder {
	TextView nameText, valueText, unitText;
	ImageView iconView;
}
