/*
 * When a filter radio button becomes checked, this listener closes the dropdown and resets paging
 * with nextId "0". It then sets listType from the button id and requests the list again from the
 * start.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.widget.CompoundButton;

import com.drameto.mobile.R;

// RadioButton点击事件
final class FilterCheckedListener implements CompoundButton.OnCheckedChangeListener {
	private MeiFaQuanActivity activity;
	FilterCheckedListener(MeiFaQuanActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// In a RadioGroup the previously checked button also reports a change, with false. This
		// guard keeps it to one reload per switch.
		if(isChecked){
				MeiFaQuanActivity.closeDropDown(activity, activity.titleBar);
				activity.nextId = "0"; 
				
				switch (buttonView.getId()) {
				case R.id.guangChangRadioButton:
					activity.listType = "1";
					break;
				case R.id.ypjRadioButton:
					activity.listType = "2";
					break;
				case R.id.focusRadioButton:
					activity.listType = "3";
					break;
				// An unknown id keeps the current listType but still reloads.
				default:
					break;
				}
				activity.showLoadingData();
				activity.requestFxqList();
		}
	}
}
