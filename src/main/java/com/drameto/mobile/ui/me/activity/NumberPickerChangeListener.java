/*
 * Keeps the activity's genderValue equal to the number picker's latest value, which the confirm
 * button later reads to choose the gender option.
 */
package com.drameto.mobile.ui.me.activity;

import com.drameto.mobile.utils.LogUtil;

import net.simonvt.numberpicker.NumberPicker;

class NumberPickerChangeListener implements NumberPicker.OnValueChangeListener {

    private PersonalDetailsActivity activity;

    NumberPickerChangeListener(PersonalDetailsActivity activity) {
        this.activity = activity;
    }

    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        LogUtil.e("oldval = " + oldVal + " newval = " + newVal);
        activity.genderValue = newVal;
    }
}
