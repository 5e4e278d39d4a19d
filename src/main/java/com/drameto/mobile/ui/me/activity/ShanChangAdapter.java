/*
 * List adapter that draws each Hobby of EditShanChangActivity as a row: the name at text size 16,
 * and a check image shown only when the hobby is checked.
 */
package com.drameto.mobile.ui.me.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.drameto.mobile.R;
import com.drameto.mobile.adapter.BaseListAdapter;
import com.drameto.mobile.adapter.ViewHolder;
import com.drameto.mobile.bean.dynamic.Hobby;

import java.util.List;

/**
 * 擅长适配器
 */
final class ShanChangAdapter extends BaseListAdapter {
	ShanChangAdapter(EditShanChangActivity activity, Context context, final List items, final int layoutResId) {
		// The activity and layoutResId arguments are ignored; every row uses cell_hobby_dynamic.
		super(context, items, R.layout.cell_hobby_dynamic);

	}

	@Override
	public final void convert(final ViewHolder viewHolder, final Object item) {
		// Items must be Hobby objects, or this cast throws ClassCastException.
		final Hobby hobby = (Hobby) item;

		viewHolder.setText2(R.id.name_text, hobby.getName());
		((TextView)viewHolder.findView(R.id.name_text)).setTextSize(16.0F);

		// Visibility is set in both branches, so a reused row view keeps no stale check from a
		// previous item.
		if (hobby.isCheck()) {
			viewHolder.findView(R.id.check_image).setVisibility(View.VISIBLE);
		} else {
			viewHolder.findView(R.id.check_image).setVisibility(View.GONE);
		}
	}
}
