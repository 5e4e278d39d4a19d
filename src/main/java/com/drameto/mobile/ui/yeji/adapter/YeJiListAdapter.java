/*
 * Binds YeJi total rows into list_item_yeji views, each with an icon and background colour picked
 * by row position. The two arrays come from the owning activity. Each must have an entry for every
 * row shown, or getView indexes past its end. Rows named "数量" show a whole number with "个". Every
 * other row shows the full amount with "元".
 */
package com.drameto.mobile.ui.yeji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drameto.mobile.R;
import com.drameto.mobile.ui.yeji.unit.YeJi;

import java.util.List;

public final class YeJiListAdapter extends BaseAdapter {
	private Context context;
	private int[] colors;
	/**
	 * Holds drawable ids, although the constructor receives them as the icons array from the
	 * activity.
	 */
	private int[] backgrounds;
	private List<YeJi> items;

	public YeJiListAdapter(Context context, List<YeJi> items, int[] colors, int[] backgrounds) {
		this.items = items;
		this.context = context;
		this.colors = colors;
		this.backgrounds = backgrounds;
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
		YeJiListViewHolder viewHolder;
		if (convertView == null) {
			// Inflation and the four lookups run only when no recycled view is given. After that
			// the holder is read back from the tag.
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_yeji, null);
			viewHolder = new YeJiListViewHolder();
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.name);
			viewHolder.unitText = (TextView) convertView.findViewById(R.id.unit);
			viewHolder.valueText = (TextView) convertView.findViewById(R.id.value);
			viewHolder.iconView = (ImageView) convertView.findViewById(R.id.icon);
			viewHolder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.root);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (YeJiListViewHolder) convertView.getTag();
		}

		YeJi info = items.get(position);
		// Indexed by position, so row 3 needs backgrounds[3]. An array shorter than the list
		// throws an ArrayIndexOutOfBoundsException there.
		viewHolder.iconView.setBackgroundResource(backgrounds[position]);
		// colors holds colour resource ids, resolved through Resources before being applied.
		viewHolder.rootLayout.setBackgroundColor(context.getResources().getColor(colors[position]));
		viewHolder.nameText.setText(info.getName());
		// A count row drops its fraction with intValue, so 12.0 shows as 12.
		if ("数量".equals(info.getName())) {
			viewHolder.valueText.setText(info.getMoney().intValue() + "");
			viewHolder.unitText.setText("个");
		} else {
			viewHolder.valueText.setText(info.getMoney() + "");
			viewHolder.unitText.setText("元");
		}
		return convertView;
	}
}
