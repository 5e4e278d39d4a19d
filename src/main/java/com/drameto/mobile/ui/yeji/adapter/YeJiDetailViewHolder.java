/*
 * Caches the five TextViews of one detail row for reuse.
 */
package com.drameto.mobile.ui.yeji.adapter;

import android.widget.TextView;

final class YeJiDetailViewHolder {
	TextView percentText, nameText, numText, moneyText, priceText;
}
