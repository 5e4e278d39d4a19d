/*
 * Applies the picker's chosen option to ScreenActivity's filter when the confirm button is tapped,
 * then cancels the picker dialog. The picker value is an index into options, and type selects the
 * field: 1 is shenfen, 2 is age and 3 is sex.
 */
package com.drameto.mobile.ui.manager.customer.activity;

import android.view.View;

import com.drameto.mobile.R;

import net.simonvt.numberpicker.NumberPicker;

final class ScreenPickerConfirmListener implements View.OnClickListener {

	private final NumberPicker picker;
	private final String[] options;
	private final int type;
	private ScreenActivity screenActivity;

	ScreenPickerConfirmListener(ScreenActivity screenActivity, NumberPicker picker, String[] options, int type) {
		this.screenActivity = screenActivity;
		this.picker = picker;
		this.options = options;
		this.type = type;
	}

	@Override
	public final void onClick(View v) {
		int newValue = picker.getValue();
		String value = options[picker.getValue()];
		if (type == 1) {
			int shenfenVale = -1;
			// The 不限 option stores -1 and any other option keeps its index, e.g. index 2 stores 2.
			// Shenfen 1 is shown in titlered and every other value in grey; age always stores the
			// index.
			if (!"不限".equals(value)) {
				shenfenVale = newValue;
			}
			screenActivity.screen.setShenfen(shenfenVale);
			screenActivity.shenfenText.setText(value);
			if(shenfenVale == 1){
				screenActivity.shenfenText.setTextColor(screenActivity.getResources().getColor(R.color.titlered));
			}else{
				screenActivity.shenfenText.setTextColor(screenActivity.getResources().getColor(R.color.grey));
			}
		} else if (type == 2) {
			screenActivity.screen.setAge(newValue);
			screenActivity.ageText.setText(value);
		} else if (type == 3) {
			int sexValue = -1;
			if (!"不限".equals(value)) {
				sexValue = newValue;
			}
			screenActivity.screen.setSex(sexValue);
			screenActivity.sexText.setText(value);
		}
		screenActivity.pickerDialog.cancel();
	}
}
