/*
 * Treats a tap in AgeActivity's list as a single choice. It checks the tapped entry, unchecks all
 * the others and redraws the list. It then returns the entry's name and id to the caller with
 * result code 6 and closes.
 */
package com.drameto.mobile.ui.manager.customer.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.drameto.mobile.bean.dynamic.Hobby;

final class AgeItemClickListener implements AdapterView.OnItemClickListener {
	private AgeActivity ageActivity;

	AgeItemClickListener(AgeActivity ageActivity) {
		this.ageActivity = ageActivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Hobby hobby = ageActivity.hobbies.get(position);
		hobby.setCheck(true);
		for (int i = 0; i < ageActivity.hobbies.size(); i++) {
			if (i != position)
				 ageActivity.hobbies.get(i).setCheck(false);
		}
		ageActivity.adapter.notifyDataSetChanged();

		Intent intent = new Intent();
		intent.putExtra("age", hobby.getName());
		intent.putExtra("id", hobby.getId());
		ageActivity.setResult(6, intent);
		ageActivity.finish();
	}
}
