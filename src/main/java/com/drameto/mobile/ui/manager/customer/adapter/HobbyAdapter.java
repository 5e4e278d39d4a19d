/*
 * Shows each Hobby from the held list as a list_item_of_hobby row, whose one TextView is found
 * once and cached in a HobbyHolder tag. Each bind writes the name and styles it by the hobby's
 * checked flag: white text on hobby_check_bg when checked, and black text on hobby_bg otherwise.
 */
package com.drameto.mobile.ui.manager.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drameto.mobile.R;
import com.drameto.mobile.bean.dynamic.Hobby;

import java.util.List;

public final class HobbyAdapter extends BaseAdapter {

	private Context context;
	private List<Hobby> hobbies;

	public HobbyAdapter(Context context, List<Hobby> hobbies) {
		this.hobbies = hobbies;
		this.context = context;
	}

	public int getCount() {
		return this.hobbies.size();
	}

	public Object getItem(int pos) {
		return this.hobbies.get(pos);
	}

	public long getItemId(int pos) {
		return pos;
	}

	public View getView(int pos, View conView, ViewGroup group) {
		HobbyHolder holder = null;
		if (conView == null) {
			conView = LayoutInflater.from(context).inflate(
					R.layout.list_item_of_hobby, null);
			holder = new HobbyHolder();
			holder.nameText = (TextView) conView
					.findViewById(R.id.hobby_name_text);
			conView.setTag(holder);
		} else {
			holder = (HobbyHolder) conView.getTag();
		}
		Hobby hobby = hobbies.get(pos);
		holder.nameText.setText(hobby.getName());
		// The flag is read on every bind, and both branches set the color and the background, so
		// toggling a hobby and refreshing restyles even a recycled row.
		if (hobby.isCheck()) {
			holder.nameText.setTextColor(context.getResources().getColor(
					R.color.white));
			holder.nameText.setBackgroundResource(R.drawable.hobby_check_bg);
		} else {
			holder.nameText.setTextColor(context.getResources().getColor(
					R.color.black));
			holder.nameText.setBackgroundResource(R.drawable.hobby_bg);
		}

		return conView;
	}
}
