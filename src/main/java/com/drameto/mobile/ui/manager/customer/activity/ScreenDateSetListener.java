package com.drameto.mobile.ui.manager.customer.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

/**
 * 消费时间还没有选过时的日期监听：把选中的日期以 yyyy-MM-dd 写入文本。ScreenActivity 之后用
 * split("-") 和 Tool.stringtoLong 读回这段文本。
 */
final class ScreenDateSetListener implements DatePickerDialog.OnDateSetListener {

	private final TextView dateText;

	ScreenDateSetListener(ScreenActivity activity, TextView dateText) {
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
