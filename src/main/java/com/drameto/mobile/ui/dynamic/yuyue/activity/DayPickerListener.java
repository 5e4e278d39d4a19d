/*
 * Copies each new value of the day picker into AddJourneyActivity.day, which
 * ConfirmTimeClickListener later reads as a 1-based index into its day labels.
 */
package com.drameto.mobile.ui.dynamic.yuyue.activity;

import net.simonvt.numberpicker.NumberPicker;

final class DayPickerListener implements net.simonvt.numberpicker.NumberPicker.OnValueChangeListener {

    DayPickerListener(AddJourneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        activity.day = newVal;
    }

    private AddJourneyActivity activity;
}
