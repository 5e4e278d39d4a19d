/*
 * Reacts to a month change in AddJourneyActivity by storing the new month and refitting the day
 * picker to that month's length. CalendarUtil supplies today's day and the month's day count. The
 * four arrays passed in provide the day labels, one array per month length, and the activity's day
 * is then synced to what the picker shows.
 */
package com.drameto.mobile.ui.dynamic.yuyue.activity;

import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.views.calendar.CalendarUtil;

import net.simonvt.numberpicker.NumberPicker;

final class MonthPickerListener implements net.simonvt.numberpicker.NumberPicker.OnValueChangeListener {
    MonthPickerListener(AddJourneyActivity activity, NumberPicker picker, String[] days28, String[] days29, String[] days30, String[] days31) {
        this.activity = activity;
        this.picker = picker;
        this.days28 = days28;
        this.days29 = days29;
        this.days30 = days30;
        this.days31 = days31;
    }

    @Override
    public final void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        activity.month = newVal;
        // The selected day first jumps to today's day of the month, whatever was chosen before.
        picker.setValue(CalendarUtil.getInstance().getDay());
        // The 1-based month is passed one lower, for example picker value 2 is passed as 1.
        int daysOfMonth = CalendarUtil.getInstance().getMonthDays(activity.year, newVal - 1);
        LogUtil.i((new StringBuilder("newVal====")).append(newVal - 1).append(";daysOfMonth==").append(daysOfMonth).toString());
        // Labels are cleared before the maximum changes, because the picker's displayed values
        // have to fit its range.
        picker.setDisplayedValues(null);
        picker.setMaxValue(daysOfMonth);
        // Only lengths 28 to 31 set labels. Any other value shows plain numbers.
        if(daysOfMonth == 28)
            picker.setDisplayedValues(days28);
        if(daysOfMonth == 29)
            picker.setDisplayedValues(days29);
        if(daysOfMonth == 30)
            picker.setDisplayedValues(days30);
        if(daysOfMonth == 31)
            picker.setDisplayedValues(days31);
        picker.setMinValue(1);
        // The day shown (reset above, capped to the month) is the day saved.
        activity.day = picker.getValue();
    }

    private AddJourneyActivity activity;
    private final NumberPicker picker;
    private final String days28[];
    private final String days29[];
    private final String days30[];
    private final String days31[];
}
