package com.drameto.mobile.ui.me.activity;

import android.widget.RadioGroup;

import com.drameto.mobile.R;

/**
 * 性别改变监听
 */
final class SexCheckedChangeListener implements RadioGroup.OnCheckedChangeListener{

	private EditSexActivity activity;

	SexCheckedChangeListener(EditSexActivity activity) {
		this.activity = activity;

	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any id other than female_button maps to "男", including -1 from a cleared group.
		if(checkedId == R.id.female_button){
			activity.sex = "女";
		}else {

			activity.sex = "男";
		}
	}

}
