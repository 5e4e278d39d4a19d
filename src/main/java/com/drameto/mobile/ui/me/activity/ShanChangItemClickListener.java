/*
 * Single-choice pick for EditShanChangActivity. A tap checks the tapped Hobby, unchecks all the
 * others and refreshes the list. It then returns the hobby's name as the RESULT_OK extra "value"
 * and finishes.
 */
package com.drameto.mobile.ui.me.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.drameto.mobile.bean.dynamic.Hobby;

// 擅长项点击监听
final class ShanChangItemClickListener implements AdapterView.OnItemClickListener {

	private EditShanChangActivity activity;

	ShanChangItemClickListener(EditShanChangActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView<?> adapterView, final View itemView, final int position,
			final long id) {

		// position indexes activity.hobbies directly, so that list must be the one the adapter
		// shows, in the same order.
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
		Intent intent = new Intent(activity.getSelf(),PersonalDetailsActivity.class);
		// Unlike the work-year picker, the name is returned even when it is empty.
		intent.putExtra("value", activity.selectedValue);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
