/*
 * Inflates the item row layout once and caches its root and six text views. bind fills the label,
 * sub-label and value, and colors the value when a color is given. The view with id etValue is
 * kept as hintView; extraView, hintView and detailView are exposed for callers but not set here.
 */
package com.drameto.mobile.ui.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.drameto.mobile.R;

public final class ItemViewHolder {
	
	public TextView labelView;
	public TextView subLabelView;
	public TextView valueView;
	public TextView hintView;
	public TextView extraView;
	public TextView detailView;
	public View rootView;
	
	public ItemViewHolder(Context context) {
		// With a null parent the layout's root parameters are not applied until the view is added
		// to a parent.
		rootView = LayoutInflater.from(context).inflate(R.layout.view_item, null);
		this.labelView = (TextView) rootView.findViewById(R.id.tvLabel);
		this.valueView = (TextView) rootView.findViewById(R.id.tvValue);
		this.hintView = (TextView) rootView.findViewById(R.id.etValue);
		this.extraView = (TextView) rootView.findViewById(R.id.tvExtra);
		this.subLabelView = (TextView) rootView.findViewById(R.id.tvSubLabel);
		this.detailView = (TextView) rootView.findViewById(R.id.tvDetail);
	}

	/**
	 * 设置标题、副标题和值，valueColor 不为空时设置值的文字颜色
	 */
	public final void bind(String label, String subLabel, String value,Integer valueColor) {
		labelView.setText(label);
		subLabelView.setText(subLabel);
		valueView.setText(value);
		
		// A null color leaves the previous color in place, so a reused holder keeps whatever color
		// it last had.
		if (valueColor!=null) {
			// valueColor is unboxed and used as a color value, not a resource id.
			valueView.setTextColor(valueColor);
		}
	}
}
