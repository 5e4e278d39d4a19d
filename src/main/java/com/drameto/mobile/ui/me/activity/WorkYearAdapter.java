/*
 * List adapter for EditWorkYearActivity that shows each Hobby as a years-of-work row with a check
 * image for the checked entry. Every row uses cell_hobby_dynamic, whatever layout id is passed.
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
 * 工作年限适配器
 */
final class WorkYearAdapter extends BaseListAdapter {
	WorkYearAdapter(EditWorkYearActivity activity, Context context, final List items, final int layoutResId) {
		super(context, items, R.layout.cell_hobby_dynamic);

	}

	@Override
	public final void convert(final ViewHolder viewHolder, final Object item) {
		final Hobby hobby = (Hobby) item;

		// Names are year counts. "11" is labelled "10年以上" (over ten years), and any other name
		// gets the 年 suffix, so "3" reads "3年".
		if(hobby.getName().equals("11")){
			viewHolder.setText2(R.id.name_text, "10年以上");
		}else{
			viewHolder.setText2(R.id.name_text, hobby.getName()+"年");
		}
		((TextView)viewHolder.findView(R.id.name_text)).setTextSize(16.0F);

		if (hobby.isCheck()) {
			viewHolder.findView(R.id.check_image).setVisibility(View.VISIBLE);
		} else {
			viewHolder.findView(R.id.check_image).setVisibility(View.GONE);
		}
	}
}
