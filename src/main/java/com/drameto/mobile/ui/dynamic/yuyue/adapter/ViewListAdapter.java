/*
 * Adapts a list of ready-made View objects, returning each position's own view instead of
 * inflating or recycling rows. setViews replaces the list and tells the list view to redraw.
 */
package com.drameto.mobile.ui.dynamic.yuyue.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 视图列表适配器
 */
public final class ViewListAdapter extends BaseAdapter
{

	// #region Properties

	private List<View> views;

	// #endregion Properties

	// #region Properties - Setter

	public final void setViews(List<View> views)
	{
		this.views = views;
		notifyDataSetChanged();
	}

	// #endregion Properties - Setter

	public ViewListAdapter(Context context, List<View> views)
	{
		this.views = views;
	}

	// #region Overrided Methods

	@Override
	public final int getCount()
	{
		return views.size();
	}

	@Override
	public final Object getItem(int position)
	{
		return views.get(position);
	}

	@Override
	public final long getItemId(int position)
	{
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent)
	{

		// The recycled view argument is ignored, so the list shows the stored instance for each
		// position.
		return views.get(position);
	}
	// #endregion Overrided Methods

}
