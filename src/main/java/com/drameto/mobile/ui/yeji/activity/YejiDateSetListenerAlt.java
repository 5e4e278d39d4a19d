/*
 * Does the same as YejiDateSetListener: it writes the picked date as "year.month.day" into the
 * view and has the activity show loading and reload.
 */
package com.drameto.mobile.ui.yeji.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

final class YejiDateSetListenerAlt implements DatePickerDialog.OnDateSetListener {
	private final TextView dateTextView;
	private YejiMainActivity activity;

	YejiDateSetListenerAlt(YejiMainActivity activity, final TextView dateTextView) {
		this.activity = activity;
		this.dateTextView = dateTextView;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// The month is shifted from zero-based to one-based; day and month print without leading
		// zeros.
		dateTextView.setText(new StringBuilder().append(year).append(".")
				.append((monthOfYear + 1)).append(".").append(dayOfMonth));
		activity.showLoadingData();
		activity.loadData();
	}

}
