/*
 * Turns a date picked in a date dialog into "year.month.day" text in the given view, then tells
 * the owning activity to show its loading state and reload its data.
 */
package com.drameto.mobile.ui.yeji.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

final class YejiDateSetListener implements DatePickerDialog.OnDateSetListener {
	private final TextView dateTextView;
	private YejiMainActivity activity;

	YejiDateSetListener(YejiMainActivity activity, final TextView dateTextView) {
		this.activity = activity;
		this.dateTextView = dateTextView;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// DatePicker months count from zero, so one is added; numbers are not zero-padded, so
		// month index 2 and day 5 print as "3.5" after the year.
		dateTextView.setText(new StringBuilder().append(year).append(".")
				.append((monthOfYear + 1)).append(".").append(dayOfMonth));
		activity.showLoadingData();
		activity.loadData();
	}

}
