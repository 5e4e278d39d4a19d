/*
 * Logs each NumberPicker change as its old and new value; it keeps no reference to the
 * ScreenActivity it is given and changes no filter state.
 */
package com.drameto.mobile.ui.manager.customer.activity;

import com.drameto.mobile.utils.LogUtil;

import net.simonvt.numberpicker.NumberPicker;
import net.simonvt.numberpicker.NumberPicker.OnValueChangeListener;

final class ScreenPickerChangeLogger implements OnValueChangeListener {

	ScreenPickerChangeLogger(ScreenActivity screenActivity) {

	}

	@Override
	public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		LogUtil.i("wangcp", "NumberPicker##oldVal###" + oldVal + "##newVal##"
				+ newVal);
	}
}
