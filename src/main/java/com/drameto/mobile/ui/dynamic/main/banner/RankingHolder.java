/*
 * Inflates one ranking row and keeps references to its text views so callers can fill them without
 * further lookups.
 */
package com.drameto.mobile.ui.dynamic.main.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.drameto.mobile.R;

/**
 * 排行榜条目
 * */
public final class RankingHolder
{
	public View root;
	public TextView rankText;
	public TextView nameText;
	public TextView dateText;
	public TextView amountText;
	public TextView subText;

	public RankingHolder(Context context)
	{
		// With a null parent, the row root's layout params take effect only once a caller adds it
		// to a container.
		root = LayoutInflater.from(context).inflate(R.layout.dongtai_ranking_item, null);
		rankText = (TextView) root.findViewById(R.id.ranking_index);
		nameText = (TextView) root.findViewById(R.id.ranking_name);
		dateText = (TextView) root.findViewById(R.id.ranking_date);
		amountText = (TextView) root.findViewById(R.id.ranking_amount);
		subText = (TextView) root.findViewById(R.id.ranking_subtext);
	}
}
