/*
 * Stores each new year picker value in AddJourneyActivity.year, which the confirm listener puts
 * into the date and the month listener uses for the month's length.
 */
package com.drameto.mobile.ui.dynamic.yuyue.activity;

import net.simonvt.numberpicker.NumberPicker;

final class YearPickerListener implements net.simonvt.numberpicker.NumberPicker.OnValueChangeListener {
    YearPickerListener(AddJourneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        activity.year = newVal;
    }

    private AddJourneyActivity activity;
}
