/*
 * Opens the detail screen for a tapped summary row. Position decides the target: rows 0, 1, 3 and
 * 4 open YejiActivity with an icon array and an endpoint path, and row 2 opens YejiKCKActivity,
 * which has its own fixed endpoint and icons. Every target also gets the title, the date range and
 * the row's amount as "total".
 */
package com.drameto.mobile.ui.yeji.adapter;

import android.content.Intent;
import android.view.View;

import com.drameto.mobile.R;
import com.drameto.mobile.ui.yeji.activity.YejiActivity;
import com.drameto.mobile.ui.yeji.activity.YejiKCKActivity;
import com.drameto.mobile.ui.yeji.unit.YeJi;

final class YeJiSummaryClickListener implements View.OnClickListener {
	private final int position;
	private final YeJi item;
	private YeJiSummaryAdapter summaryAdapter;

	YeJiSummaryClickListener(YeJiSummaryAdapter summaryAdapter, YeJi item, int position) {
		this.summaryAdapter = summaryAdapter;
		this.item = item;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		// Rows with a zero amount open nothing.
		if (item.getMoney().floatValue() == 0.0F) {
			return;
		}

		int[] icon = null;
		Intent intent = null;
		switch (position) {
		case 0:
			intent = new Intent(summaryAdapter.context, YejiActivity.class);
			// Three icons, so YejiActivity can show up to three total rows for this endpoint.
			icon = new int[] { R.drawable.icon_percent, R.drawable.icon_yeji_mc_63_shou_n,
					R.drawable.icon_yeji_mc_63_guan_n };
			intent.putExtra("icon", icon);
			intent.putExtra("url", "/dynamic/yejitongji/xiangmu");
			break;
		case 1:
			intent = new Intent(summaryAdapter.context, YejiActivity.class);
			// Five icons, matching the five colours in YejiActivity.
			icon = new int[] { R.drawable.icon_percent, R.drawable.icon_yeji_mc_63_shou_n,
					R.drawable.icon_yeji_mc_63_guan_n, R.drawable.icon_yeji_mc_63_fan_hg_h,
					R.drawable.icon_yeji_mc_63_gong_h, };
			intent.putExtra("icon", icon);
			intent.putExtra("url", "/dynamic/yejitongji/taocan");
			break;
		case 2:
			// No icon or url extras are added, because YejiKCKActivity does not read them.
			intent = new Intent(summaryAdapter.context, YejiKCKActivity.class);
			break;
		case 3:
			intent = new Intent(summaryAdapter.context, YejiActivity.class);
			icon = new int[] { R.drawable.icon_percent, R.drawable.icon_yeji_mc_63_shou_n,
					R.drawable.icon_yeji_mc_63_guan_n };
			intent.putExtra("icon", icon);
			intent.putExtra("url", "/dynamic/yejitongji/maipin");
			break;
		case 4:
			// One icon, so the customer screen's totals list is limited to a single row.
			icon = new int[] { R.drawable.icon_percent };
			intent = new Intent(summaryAdapter.context, YejiActivity.class);
			intent.putExtra("icon", icon);
			intent.putExtra("url", "/dynamic/yejitongji/guke");
			break;
		default:
			break;
		}

		// YejiActivity reads this title to decide how breakdown percentages are computed.
		intent.putExtra("name", this.summaryAdapter.titles[position]);
		intent.putExtra("start", this.summaryAdapter.startDate);
		intent.putExtra("end", this.summaryAdapter.endDate);
		// This is the same row as item, so total equals the amount that was just checked as
		// non-zero.
		intent.putExtra("total", this.summaryAdapter.items.get(position).getMoney());
		this.summaryAdapter.context.startActivity(intent);
	}
}
