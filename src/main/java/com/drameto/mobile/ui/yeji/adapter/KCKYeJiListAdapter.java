/*
 * Binds a list of KCKYeJi rows into list_item_kck_yeji views. Each row shows a percentage with a
 * "%" suffix, a name, and the open and recharge amounts and counts. A view holder kept in each
 * view's tag avoids repeated findViewById calls when views are recycled.
 */
package com.drameto.mobile.ui.yeji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drameto.mobile.R;
import com.drameto.mobile.ui.yeji.unit.KCKYeJi;

import java.util.List;

public final class KCKYeJiListAdapter extends BaseAdapter {
	private Context context;
	private List<KCKYeJi> items;

	/**
	 * The list is kept by reference, so it must be non-null; getCount calls size on it.
	 */
	public KCKYeJiListAdapter(Context context, List<KCKYeJi> items) {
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
		KCKYeJiListViewHolder viewHolder;
		// A null convertView means no recycled view is available, so the layout is inflated once
		// and its six TextViews are cached in a new holder.
		if (convertView == null) {
			viewHolder = new KCKYeJiListViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_kck_yeji, null);
			viewHolder.percentText = (TextView) convertView.findViewById(R.id.percent);
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.name);
			viewHolder.openMoneyText = (TextView) convertView.findViewById(R.id.open_money);
			viewHolder.openNumText = (TextView) convertView.findViewById(R.id.open_num);
			viewHolder.rechargeMoneyText = (TextView) convertView.findViewById(R.id.recharge_money);
			viewHolder.rechargeNumText = (TextView) convertView.findViewById(R.id.recharge_num);
			convertView.setTag(viewHolder);
		} else {
			// A recycled view already carries the holder set in the branch above, so the cast
			// finds the same TextViews again.
			viewHolder = (KCKYeJiListViewHolder) convertView.getTag();
		}

		KCKYeJi info = items.get(position);
		// The value is concatenated with "%" as it comes, with no rounding here; any formatting
		// must come from Tool.getKCKMoneyPercent.
		viewHolder.percentText.setText(info.getPercent()+"%");
		viewHolder.nameText.setText(info.getName());
		// Appending "" turns the numeric getters into text, since setText with a bare int would be
		// taken as a string resource id.
		viewHolder.openMoneyText.setText(info.getKaikamoney()+"");
		viewHolder.openNumText.setText(info.getKaikanum()+"");
		viewHolder.rechargeMoneyText.setText(info.getChongkamoney()+"");
		viewHolder.rechargeNumText.setText(info.getChongkanum()+"");
		return convertView;
	}
}
