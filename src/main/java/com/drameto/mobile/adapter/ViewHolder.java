/*
 * Inflates a row layout once, stores itself as the root view's tag, and caches child views by id.
 * A recycled row then needs no second inflation and no repeated findViewById.
 */
package com.drameto.mobile.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drameto.mobile.R;

public final class ViewHolder {
	private final SparseArray<View> views;
	private View rootView;

	private ViewHolder(Context context, ViewGroup parent, int layoutRes, int position) {
		this.views = new SparseArray<View>();
		View layout = LayoutInflater.from(context).inflate(layoutRes, parent, false);
		layout.setTag(this);
		this.rootView = layout;
	}

	public static ViewHolder
	get(Context context, View convertView, ViewGroup parent, int layoutRes, int position) {
		// A non-null convertView must have come from this class with the same layout, since its
		// tag is cast back without checking and layoutRes is ignored.
		if (convertView == null) {
			ViewHolder msgHolder = new ViewHolder(context, parent, layoutRes, position);
			return msgHolder;
		} else {
			ViewHolder holder = (ViewHolder) convertView.getTag();
			return holder;
		}
	}

	public final View getRootView() {
		return this.rootView;
	}

	public final <T extends View> T findView(int viewId) {
		View view = this.views.get(viewId);
		// The first lookup per id searches the tree and caches the result. Because an id missing
		// from the layout is cached as null, it is searched again on every call. The cast is
		// unchecked, so asking for the wrong type fails at the caller.
		if (view == null) {
			view = this.rootView.findViewById(viewId);
			this.views.put(viewId, view);
		}
		return ((T) view);
	}

	public final ViewHolder setText2(int viewId, String value) {
		((TextView) findView(viewId)).setText(value);
		return this;
	}
}
