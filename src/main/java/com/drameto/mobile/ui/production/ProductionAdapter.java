/*
 * Adapts a list of items to rows of the production_details_item layout, using the view-holder
 * pattern so each recycled row keeps its badge TextView in its tag. Rows ignore the item content,
 * and getView only tints the badge's background blue. Item ids are just positions, so they shift
 * if the list changes.
 */
package com.drameto.mobile.ui.production;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drameto.mobile.R;

import java.util.List;

public final class ProductionAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Kept by reference, not copied, so later changes to the caller's list show up after
	 * notifyDataSetChanged.
	 */
	private List<Object> items;

	public ProductionAdapter(Context appContext, List<Object> productions) {
		this.context = appContext;
		this.items = productions;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(final int position) {
		// Positions outside the list throw IndexOutOfBoundsException, as List.get does.
		return items.get(position);
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView,
			final ViewGroup parent) {
		ProductionViewHolder viewHolder = null;

		// A null convertView means no recycled row is available, so one is inflated and given a
		// holder. Otherwise the tag set below is reused.
		if (convertView == null) {
			viewHolder = new ProductionViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.production_details_item, null);

			// Only the badge view is kept; the other views are looked up but unused.
			convertView.findViewById(R.id.ll_item);
			convertView.findViewById(R.id.tv_huaka_value);
			convertView.findViewById(R.id.tv_style);
			convertView.findViewById(R.id.tv_huaka_number);
			convertView.findViewById(R.id.tv_xianjin_value);
			viewHolder.badge = (TextView) convertView.findViewById(R.id.tv_percent);
			convertView.findViewById(R.id.tv_xianjin_number);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ProductionViewHolder) convertView.getTag();
		}

		@SuppressWarnings("unused")
		Object object = items.get(position);
		System.out.println("----------p = " + position);

		// The cast requires the badge's background in the layout to be a GradientDrawable; any
		// other drawable throws ClassCastException here.
		GradientDrawable background = (GradientDrawable) viewHolder.badge
				.getBackground();
		background.setColor(Color.BLUE);

		return convertView;
	}
}
