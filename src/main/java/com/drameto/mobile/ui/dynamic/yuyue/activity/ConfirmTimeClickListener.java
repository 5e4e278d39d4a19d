/*
 * Confirms the date-and-hour dialog of AddJourneyActivity. On click it closes the dialog and
 * builds a year-month-day text from the activity's year, month and day plus the hour label chosen
 * in the picker. pickerTarget picks the side: 1 stores the start hour label and its picker index,
 * and 2 stores the end ones. The edited time view is then set to the new date with its hour. The
 * other view, if it already has text, is moved to the same date with its own stored hour.
 */
package com.drameto.mobile.ui.dynamic.yuyue.activity;

import android.app.AlertDialog;
import android.view.View;

import com.ralnolio.api.AppHelper;
import com.drameto.mobile.utils.LogUtil;

import net.simonvt.numberpicker.NumberPicker;

final class ConfirmTimeClickListener implements android.view.View.OnClickListener {

    ConfirmTimeClickListener(AddJourneyActivity activity, AlertDialog alertDialog, String[] months, String[] days, String[] hours, NumberPicker hPicker) {
        this.activity = activity;
        dialog = alertDialog;
        monthNames = months;
        dayNames = days;
        hourNames = hours;
        hourPicker = hPicker;
    }

    @Override
    public final void onClick(View v) {
        dialog.cancel();
        String stime = null;
        String etime = null;
        // month and day are 1-based, so they index the label arrays one lower: month 3 reads
        // monthNames[2] and day 5 reads dayNames[4].
        String sMonth = monthNames[activity.month-1];
        String sDay = dayNames[activity.day - 1];
        // The hour picker's value is used directly as the index, so the picker's range has to lie
        // within hourNames' bounds.
        String sHour = hourNames[hourPicker.getValue()];
        String time = (new StringBuilder(String.valueOf(activity.year))).append("-").append(sMonth).append("-").append(sDay).append("  ").append(sHour).toString();
        activity.extraText = (new StringBuilder(String.valueOf(activity.year))).append("-").append(sMonth).append("-").append(sDay).toString();
        // With any pickerTarget other than 1 or 2, both stored hours and both views stay
        // unchanged, though extraText was already replaced above.
        if(activity.pickerTarget == 1){
            activity.startHour = sHour;
            activity.savedStartHour = hourPicker.getValue();
            stime = time;
        }else
        if(activity.pickerTarget == 2){
            activity.endHour = sHour;
            activity.savedEndHour = hourPicker.getValue();
            etime = time;
        }
        LogUtil.i((new StringBuilder("stime====")).append(stime).toString());
        if(!AppHelper.isBlank(stime))
            AppHelper.parseMinuteTimestamp(stime.contains("24:00") ? stime.replace("24:00", "00:00") : stime);
        if(!AppHelper.isBlank(etime))
            AppHelper.parseMinuteTimestamp(etime.contains("00:00") ? etime.replace("00:00", "24:00") : etime);
        System.currentTimeMillis();
        if(activity.pickerTarget == 1){
            // The end view is refreshed only if it already has text, so an end time that was never
            // set stays empty.
            if(!AppHelper.isBlank(activity.endTimeView.getText().toString()))
                activity.endTimeView.setText((new StringBuilder(String.valueOf(activity.extraText))).append(" ").append(activity.endHour).toString());
            activity.startTimeView.setText((new StringBuilder(String.valueOf(activity.extraText))).append(" ").append(activity.startHour).toString());
        } else
        if(activity.pickerTarget == 2){
            // Same rule for the start view when the end time is being edited.
            if(!AppHelper.isBlank(activity.startTimeView.getText().toString()))
                activity.startTimeView.setText((new StringBuilder(String.valueOf(activity.extraText))).append(" ").append(activity.startHour).toString());
            activity.endTimeView.setText((new StringBuilder(String.valueOf(activity.extraText))).append(" ").append(activity.endHour).toString());
        }
    }

    private AddJourneyActivity activity;
    private final android.app.AlertDialog dialog;
    private final String monthNames[];
    private final String dayNames[];
    private final String hourNames[];
    private final NumberPicker hourPicker;
}
