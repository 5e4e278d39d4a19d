/*
 * Base for list adapters. It holds a caller-owned item list and a row layout id, and it leaves
 * filling each row to the subclass through convert. Each getView call obtains a ViewHolder, which
 * is inflated new or reused, binds one item to it, and returns the holder's root view.
 */
package com.drameto.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter{
	private Context context;
	private List<T> items;
	private int layoutRes;
	
	public BaseListAdapter(Context context, List<T> items, int layoutRes)
	{
		this.context = context;
		LayoutInflater.from(this.context);
		this.items = items;
		this.layoutRes = layoutRes;
	}
	public abstract void convert(ViewHolder holder, T item);
	
	public int getCount()
	{
		return this.items.size();
	}
	
	public T getItem(int position)
	{
		return this.items.get(position);
	}
	
	public long getItemId(int position)
	{
		return position;
	}
	
	/**
	 * ViewHolder.get reuses the holder stored on a recycled convertView; convert then rebinds it,
	 * so convert must set every view, not only the changed ones.
	 */
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = ViewHolder.get(this.context, convertView, parent, this.layoutRes, position);
		convert(holder, getItem(position));
		return holder.getRootView();
	}
}
