/*
 * Binds the summary rows into list_item_yeji_summary views. The icon and title come from fixed
 * five-entry arrays chosen by position, so the list can have at most five rows. Each bound view
 * gets a new YeJiSummaryClickListener, which opens the matching detail screen. The listener reads
 * this adapter's titles, dates, items and context, so those fields are package-visible.
 */
package com.drameto.mobile.ui.yeji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drameto.mobile.R;
import com.drameto.mobile.ui.yeji.unit.YeJi;

import java.util.List;

public final class YeJiSummaryAdapter extends BaseAdapter {
	private int[] icons = new int[] { R.drawable.icon_yeji_project, R.drawable.icon_yeji_meal, R.drawable.icon_yeji_vip,
			R.drawable.icon_yeji_sale, R.drawable.icon_yeji_kpi };
	/**
	 * The order here must match the order of rows the server returns and the position switch in
	 * YeJiSummaryClickListener.
	 */
	String[] titles = { "项目业绩", "套餐业绩", "开充卡", "卖品", "顾客" };
	List<YeJi> items;
	Context context;
	/**
	 * Already in dash form, passed from YejiMainActivity.showResult.
	 */
	String startDate, endDate;

	public YeJiSummaryAdapter(Context context, List<YeJi> items, String startDate, String endDate) {
		this.items = items;
		this.context = context;
		this.startDate = startDate;
		this.endDate = endDate;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		YeJiSummaryViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_yeji_summary, null);
			viewHolder = new YeJiSummaryViewHolder();
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.name);
			viewHolder.unitText = (TextView) convertView.findViewById(R.id.unit);
			viewHolder.valueText = (TextView) convertView.findViewById(R.id.value);
			viewHolder.iconView = (ImageView) convertView.findViewById(R.id.icon);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (YeJiSummaryViewHolder) convertView.getTag();
		}

		YeJi info = items.get(position);
		viewHolder.nameText.setText(info.getName());
		// Row 4 is a headcount, so its value is cut to a whole number with "人". Every other row
		// shows the full amount with "元".
		if (position == 4) {
			viewHolder.valueText.setText(info.getMoney().intValue() + "");
			viewHolder.unitText.setText("人");
		} else {
			viewHolder.valueText.setText(info.getMoney() + "");
			viewHolder.unitText.setText("元");
		}
		viewHolder.iconView.setBackgroundDrawable(context.getResources().getDrawable(icons[position]));
		// Replaces the item's name set above, so the fixed title for the position is what appears.
		viewHolder.nameText.setText(titles[position]);
		// A new listener is attached on every bind because recycled views move between positions.
		// It captures the current item and position.
		convertView.setOnClickListener(new YeJiSummaryClickListener(this, info, position));
		return convertView;
	}
}
