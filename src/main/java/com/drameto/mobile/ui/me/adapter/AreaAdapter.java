/*
 * Adapter that shows one row per AreaInfo, displaying its city name at 16sp. Each row is inflated
 * once and reused through an AreaViewHolder kept in the view tag, so a recycled row only has its
 * text rebound.
 */
package com.drameto.mobile.ui.me.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drameto.mobile.R;
import com.drameto.mobile.bean.AreaInfo;

import java.util.List;

public final class AreaAdapter extends BaseAdapter {
	private Context context;
	private List<AreaInfo> areas;

	public AreaAdapter(Context context, List<AreaInfo> areas) {
		this.context = context;
		this.areas = areas;
	}

	@Override
	public final int getCount() {
		// A null list gives an empty view; getItem and getView index the list directly and are
		// reached only for positions below this count.
		return areas == null ? 0 : areas.size();
	}

	@Override
	public final Object getItem(int position) {
		return areas.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// 获取子项
		View view = convertView;

		AreaViewHolder holder = null;
		if (null == view) {
			view = View.inflate(context, R.layout.item_area, null);
			holder = new AreaViewHolder();
			holder.cityName = (TextView) view.findViewById(R.id.tv_cityName);
			view.setTag(holder);
		} else {
			holder = (AreaViewHolder) view.getTag();
		}

		AreaInfo area = areas.get(position);

		holder.cityName.setText(area.getCityName());
		// setTextSize with a plain number uses sp units, so 16 scales with the system font size
		// setting.
		holder.cityName.setTextSize(16);

		return view;
	}
}
