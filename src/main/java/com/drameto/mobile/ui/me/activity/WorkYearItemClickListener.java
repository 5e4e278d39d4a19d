/*
 * Single-choice pick for EditWorkYearActivity. A tap checks the tapped entry, unchecks every other
 * one and refreshes the list. When the picked name is non-empty, it returns the name as the
 * RESULT_OK extra "value" and finishes.
 */
package com.drameto.mobile.ui.me.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralnolio.api.AppHelper;
import com.drameto.mobile.bean.dynamic.Hobby;

// 工作年限项点击监听
final class WorkYearItemClickListener implements AdapterView.OnItemClickListener {

	private EditWorkYearActivity activity;

	WorkYearItemClickListener(EditWorkYearActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView<?> adapterView, final View itemView, final int position,
			final long id) {

		Hobby hobby = activity.hobbies.get(position);
		hobby.setCheck(true);

		activity.selectedValue = hobby.getName();
		for (int i = 0; i < activity.hobbies.size(); i++) {
			if (i != position) {
				Hobby h = activity.hobbies.get(i);
				h.setCheck(false);
			}
		}
		activity.adapter.notifyDataSetChanged();
		
		// An empty name leaves the activity open with that row checked. The value returned is the
		// raw name, such as "11", not the "10年以上" label the adapter shows.
		if(AppHelper.isNotEmptyString(activity.selectedValue)){
			Intent intent = new Intent(activity.getSelf(),PersonalDetailsActivity.class);
			intent.putExtra("value", activity.selectedValue);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}
	}
}
