/*
 * Adapter that shows one comment row with a RatingBar for each entry of a list of plain objects.
 * The bar value comes from the row position rather than from the entry, and rows are recycled
 * through a RatingViewHolder kept in the view tag.
 */
package com.drameto.mobile.ui.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;

import com.drameto.mobile.R;

import java.util.List;

public final class RatingAdapter extends BaseAdapter {
	private Context context;
	private List<Object> ratings;

	public RatingAdapter(Context context, List<Object> ratings) {
		this.context = context;
		this.ratings = ratings;
	}

	@Override
	public final int getCount() {
		// Needs a non-null list; an empty one yields no rows.
		return ratings.size();
	}

	@Override
	public final Object getItem(int position) {
		return ratings.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// 获取子项
		View view = convertView;
		RatingViewHolder holder = null;
		
		if (null == view) {
			holder = new RatingViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.item_comment, null);
			holder.ratingBar = ((RatingBar) view.findViewById(R.id.rb_show_rating));
			view.setTag(holder);
		} else {
			holder = (RatingViewHolder) view.getTag();
		}

		Object rating = ratings.get(position);
		
		// position % 5 cycles through 0 to 4, so row 7 shows a rating of 2.
		holder.ratingBar.setRating(position % 5);

		return view;
	}
}
