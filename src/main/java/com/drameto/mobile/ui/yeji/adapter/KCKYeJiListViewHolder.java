/*
 * Caches the six TextViews of one list_item_kck_yeji row for reuse.
 */
package com.drameto.mobile.ui.yeji.adapter;

import android.widget.TextView;

final class KCKYeJiListViewHolder {
	TextView nameText, percentText, openNumText, openMoneyText, rechargeNumText, rechargeMoneyText;
}
