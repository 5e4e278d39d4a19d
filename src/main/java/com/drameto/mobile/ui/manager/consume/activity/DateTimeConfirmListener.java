/*
 * Writes the picked date and time back into ConsumeAddOrEditActivity and closes its picker dialog.
 */
package com.drameto.mobile.ui.manager.consume.activity;

import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

final class DateTimeConfirmListener implements View.OnClickListener {

	private DatePicker datePicker;
	private TimePicker timePicker;
	private ConsumeAddOrEditActivity activity;

	DateTimeConfirmListener(final ConsumeAddOrEditActivity activity,
			final DatePicker datePicker, final TimePicker timePicker) {
		this.activity = activity;
		this.datePicker = datePicker;
		this.timePicker = timePicker;
	}

	@Override
	public final void onClick(final View v) {
		StringBuilder builder = new StringBuilder();
		// DatePicker months are zero-based, hence the +1. Nothing is zero-padded, so month index
		// 2, day 7 and 9:05 show as year.3.7  9:5.
		builder.append(datePicker.getYear()).append(".")
				.append(datePicker.getMonth() + 1).append(".")
				.append(datePicker.getDayOfMonth()).append("  ")
				.append(timePicker.getCurrentHour()).append(":")
				.append(timePicker.getCurrentMinute());
		// The stored string swaps each dot for a hyphen, giving year-3-7  9:5, while timeView
		// keeps the dotted form.
		activity.consume.setConsumetimeStr(builder.toString().replaceAll(
				"\\.", "-"));
		activity.timeView.setText(builder.toString());
		activity.pickerDialog.cancel();
	}
}
