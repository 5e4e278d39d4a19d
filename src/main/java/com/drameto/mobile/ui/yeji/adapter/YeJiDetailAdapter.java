/*
 * Binds YeJi breakdown rows into list_item_yeji_detail views. Each row shows a percentage, a name,
 * a count, an amount and a unit price. Recycled views reuse a YeJiDetailViewHolder stored in the
 * view tag. Both YejiActivityResponseHandler branches give it the list returned by the Tool
 * percentage helpers.
 */
package com.drameto.mobile.ui.yeji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drameto.mobile.R;
import com.drameto.mobile.ui.yeji.unit.YeJi;

import java.util.List;

public final class YeJiDetailAdapter extends BaseAdapter {
	private Context context;
	private List<YeJi> items;

	/**
	 * The list is kept by reference and must be non-null for getCount.
	 */
	public YeJiDetailAdapter(Context context, List<YeJi> items) {
		this.context = context;
		this.items = items;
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
		YeJiDetailViewHolder viewHolder;
		// Inflation and lookups happen only when no recycled view is passed in. Later calls reuse
		// the holder from the tag.
		if (convertView == null) {
			viewHolder = new YeJiDetailViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_yeji_detail, null);
			viewHolder.percentText = (TextView) convertView.findViewById(R.id.percent);
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.name);
			viewHolder.numText = (TextView) convertView.findViewById(R.id.value);
			convertView.findViewById(R.id.title_num);
			viewHolder.moneyText = (TextView) convertView.findViewById(R.id.money);
			convertView.findViewById(R.id.title_num);
			viewHolder.priceText = (TextView) convertView.findViewById(R.id.price);
			convertView.findViewById(R.id.unit_price);
			convertView.findViewById(R.id.sperator);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (YeJiDetailViewHolder) convertView.getTag();
		}

		YeJi info = items.get(position);
		// The percentage is shown exactly as computed upstream, followed by "%".
		viewHolder.percentText.setText(info.getPercent() + "%");
		viewHolder.nameText.setText(info.getName());
		// The numbers are concatenated with "" so setText receives text and does not treat an int
		// as a resource id.
		viewHolder.numText.setText(info.getNum() + "");
		viewHolder.moneyText.setText(info.getMoney() + "");
		viewHolder.priceText.setText(info.getDanjia() + "");
		return convertView;
	}
}
