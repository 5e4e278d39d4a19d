/*
 * Keeps EditBirthdayActivity's year, month and day fields in step with a NumberPicker. Each picker
 * gets its own instance with pickerType 1, 2 or 3, and every change writes the new value into the
 * matching field, where the confirm listener later reads it.
 */
package com.drameto.mobile.ui.me.activity;

import com.drameto.mobile.utils.LogUtil;

import net.simonvt.numberpicker.NumberPicker;

final class BirthdayPickerChangeListener implements NumberPicker.OnValueChangeListener {
	private final int pickerType;
	private EditBirthdayActivity activity;

	BirthdayPickerChangeListener(final EditBirthdayActivity activity, final int pickerType) {
		this.activity = activity;
		this.pickerType = pickerType;
	}

	@Override
	public final void onValueChange(NumberPicker picker, int oldValue, int newValue) {
		if (this.pickerType == 1)activity.year = newValue;
		else if (this.pickerType == 2)activity.month = newValue; 
		else if (this.pickerType == 3)activity.day = newValue;
		// Any other pickerType changes no field but still logs the three values.
		LogUtil.i("currY==" + activity.year + ";currM==" + activity.month + ";currD==" + activity.day);
	}
}
