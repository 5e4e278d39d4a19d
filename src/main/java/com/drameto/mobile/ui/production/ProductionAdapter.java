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
		return items.get(position);
	}

	@Override
	public final long getItemId(final int position) {
		// Ids equal positions, so an id follows an item only while the list order is unchanged.
		return position;
	}

	@Override
	public final View getView(final int position, View convertView,
			final ViewGroup parent) {
		ProductionViewHolder viewHolder = null;

		// A row is inflated only when no recycled view is given. The holder is stored as the tag
		// so recycled rows skip the lookups.
		if (convertView == null) {
			viewHolder = new ProductionViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.production_details_item, null);

			// Only the badge view is kept; the other views are looked up but unused.
			convertView.findViewById(2131165679);
			convertView.findViewById(2131165740);
			convertView.findViewById(2131165435);
			convertView.findViewById(2131166229);
			convertView.findViewById(2131165739);
			viewHolder.badge = (TextView) convertView.findViewById(2131165738);
			convertView.findViewById(2131166228);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ProductionViewHolder) convertView.getTag();
		}

		@SuppressWarnings("unused")
		Object object = items.get(position);
		System.out.println("----------p = " + position);

		// The badge background must be a GradientDrawable, or this cast throws. Every row's badge
		// is set to blue, whatever its item.
		GradientDrawable localDrawable = (GradientDrawable) viewHolder.badge
				.getBackground();
		localDrawable.setColor(Color.BLUE);

		return convertView;
	}
}
