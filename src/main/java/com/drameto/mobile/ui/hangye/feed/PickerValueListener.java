/*
 * Records each number-picker change in the activity's pickerValue, which OptionConfirmListener
 * later reads to apply the choice when its dialog is confirmed.
 */
package com.drameto.mobile.ui.hangye.feed;

import com.drameto.mobile.utils.LogUtil;

import net.simonvt.numberpicker.NumberPicker;

final class PickerValueListener implements NumberPicker.OnValueChangeListener {

	private MFQCollectionActivity activity;

	PickerValueListener(MFQCollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		LogUtil.e("oldval = " + oldVal + " newval = " + newVal);
		activity.pickerValue = newVal;
	}
}
