/*
 * Binds each Hobby to a list_item_of_hobby_row row, caching its name TextView and RelativeLayout
 * in a RowHolder tag so reused rows skip the lookups. Selection is shown across the whole row: the
 * checked flag paints the layout's background, not the text view's.
 */
package com.drameto.mobile.ui.manager.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drameto.mobile.R;
import com.drameto.mobile.bean.dynamic.Hobby;

import java.util.List;

public final class HobbyRowAdapter extends BaseAdapter {

	private Context context;
	private List<Hobby> hobbies;

	public HobbyRowAdapter(Context context, List<Hobby> hobbies) {
		this.hobbies = hobbies;
		this.context = context;
	}

	public int getCount() {
		return this.hobbies.size();
	}

	public Object getItem(int pos) {
		return this.hobbies.get(pos);
	}

	/**
	 * Position is used as the id, so ids follow the row's place in the list rather than the hobby.
	 */
	public long getItemId(int pos) {
		return pos;
	}

	public View getView(int pos, View conView, ViewGroup group) {
		RowHolder holder = null;
		if (conView == null) {
			conView = LayoutInflater.from(context).inflate(
					R.layout.list_item_of_hobby_row, null);
			holder = new RowHolder();
			holder.nameText = (TextView) conView
					.findViewById(R.id.hobby_row_name);
			holder.layout = (RelativeLayout) conView
					.findViewById(R.id.hobby_row);
			conView.setTag(holder);
		} else {
			holder = (RowHolder) conView.getTag();
		}
		Hobby hobby = hobbies.get(pos);
		holder.nameText.setText(hobby.getName());
		// Checked gives white text on the global_back color, and unchecked gives text_gray text on
		// white. Both branches set both values, since a recycled row would otherwise keep the last
		// hobby's colors.
		if (hobby.isCheck()) {
			holder.nameText.setTextColor(context.getResources().getColor(
					R.color.white));
			holder.layout.setBackgroundColor(context.getResources().getColor(
					R.color.global_back));
		} else {
			holder.nameText.setTextColor(context.getResources().getColor(
					R.color.text_gray));
			holder.layout.setBackgroundColor(context.getResources().getColor(
					R.color.white));
		}

		return conView;
	}
}
