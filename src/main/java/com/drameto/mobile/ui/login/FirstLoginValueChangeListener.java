/*
 * Stores the number picker's new value as the activity's sexIndex. The option click listener later
 * subtracts one from it to pick an option.
 */
package com.drameto.mobile.ui.login;

import com.drameto.mobile.utils.LogUtil;

import net.simonvt.numberpicker.NumberPicker;

final class FirstLoginValueChangeListener implements NumberPicker.OnValueChangeListener {
	
	private FirstLoginActivity activity;
	
	FirstLoginValueChangeListener(FirstLoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		LogUtil.e("oldval = "+oldVal+" newval = "+newVal);
		activity.sexIndex = newVal;
	}
}
