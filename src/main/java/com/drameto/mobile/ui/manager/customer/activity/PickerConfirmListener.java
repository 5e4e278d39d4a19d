/*
 * Confirm button of a number-picker dialog in BirthdayActivity. It writes the picker's value into
 * the month text when pickerTarget is 1, and into the day text for any other value. It then
 * cancels the dialog.
 */
package com.drameto.mobile.ui.manager.customer.activity;

import android.view.View;

import net.simonvt.numberpicker.NumberPicker;

final class PickerConfirmListener implements View.OnClickListener {
	private final int pickerTarget;
	private final NumberPicker picker;
	private BirthdayActivity birthdayActivity;

	PickerConfirmListener(BirthdayActivity birthdayActivity,
			int pickerTarget, NumberPicker picker) {
		this.birthdayActivity = birthdayActivity;
		this.pickerTarget = pickerTarget;
		this.picker = picker;
	}

	@Override
	public final void onClick(View v) {
		if (pickerTarget == 1) {
			birthdayActivity.monthText.setText(picker.getValue() + "");
		} 
		else 
		{
			birthdayActivity.dayText.setText(picker.getValue() + "");
		}
		birthdayActivity.pickerDialog.cancel();
	}
}
