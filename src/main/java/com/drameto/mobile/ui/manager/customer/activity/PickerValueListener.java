/*
 * Value-change listener for a number picker that only logs the old and new values. The
 * BirthdayActivity passed in is not kept.
 */
package com.drameto.mobile.ui.manager.customer.activity;

import com.drameto.mobile.utils.LogUtil;

import net.simonvt.numberpicker.NumberPicker;
import net.simonvt.numberpicker.NumberPicker.OnValueChangeListener;

final class PickerValueListener implements OnValueChangeListener {
	PickerValueListener(BirthdayActivity birthdayActivity) {
	}

	@Override
	public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		LogUtil.i("devtag", "NumberPicker##oldVal###" + oldVal + "##newVal##"
				+ newVal);
	}
}
