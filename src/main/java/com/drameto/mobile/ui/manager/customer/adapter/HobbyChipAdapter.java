/*
 * Binds each Hobby to a list_item_of_hobby_chip row, finding the name TextView once on inflate and
 * reusing it through a ChipHolder in the view tag. A checked hobby shows white text on
 * hobby_check_bg, and an unchecked one shows black text on hobby_bg.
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

public final class HobbyChipAdapter extends BaseAdapter {

	private Context context;
	private List<Hobby> hobbies;

	public HobbyChipAdapter(Context context, List<Hobby> hobbies) {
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
	 * Position serves as the id, so ids are not stable when the list is reordered.
	 */
	public long getItemId(int pos) {
		return pos;
	}

	public View getView(int pos, View conView, ViewGroup group) {
		ChipHolder holder = null;
		if (conView == null) {
			conView = LayoutInflater.from(context).inflate(
					R.layout.list_item_of_hobby_chip, null);
			holder = new ChipHolder();
			holder.nameText = (TextView) conView
					.findViewById(R.id.hobby_chip_name);
			conView.setTag(holder);
		} else {
			holder = (ChipHolder) conView.getTag();
		}
		Hobby hobby = hobbies.get(pos);
		holder.nameText.setText(hobby.getName());
		// Color and background are set in both branches, because a recycled chip keeps whatever
		// look the last bound hobby gave it.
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
