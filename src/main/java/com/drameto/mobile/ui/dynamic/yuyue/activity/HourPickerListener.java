/*
 * Stores each new value of the hour picker in AddJourneyActivity.hour, replacing the previous one,
 * so the field follows the latest scroll.
 */
package com.drameto.mobile.ui.dynamic.yuyue.activity;

import net.simonvt.numberpicker.NumberPicker;

final class HourPickerListener implements net.simonvt.numberpicker.NumberPicker.OnValueChangeListener {

    HourPickerListener(AddJourneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        activity.hour = newVal;
    }

    private AddJourneyActivity activity;
}
