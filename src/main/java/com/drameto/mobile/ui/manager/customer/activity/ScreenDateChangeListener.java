package com.drameto.mobile.ui.manager.customer.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

/**
 * 消费时间已经有值时的日期监听（选择框从文本里的日期打开）：把新选的日期以 yyyy-MM-dd 换进文本，
 * 格式与 ScreenDateSetListener 相同，确认时由 ScreenActivity 写入 Screen。
 */
final class ScreenDateChangeListener implements DatePickerDialog.OnDateSetListener {

	private final TextView dateText;

	ScreenDateChangeListener(ScreenActivity activity, TextView dateText) {
		this.dateText = dateText;
	}

	/**
	 * monthOfYear is zero-based, hence the +1; month and day are zero-padded, so month 0, day 5
	 * of 2015 shows as "2015-01-05".
	 */
	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		dateText.setText(String.format("%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
	}
}
