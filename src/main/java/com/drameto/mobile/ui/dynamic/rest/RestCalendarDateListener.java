/*
 * Keeps the month title in step with the calendar.
 */
package com.drameto.mobile.ui.dynamic.rest;

import com.drameto.mobile.views.calendar.OnCalendarDateChangedListener;

final class RestCalendarDateListener implements OnCalendarDateChangedListener {
	
	private DongTaiRestActivity activity;
	RestCalendarDateListener(DongTaiRestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateChanged(int year, int month) {
		// Year Y and month M become "Y年M月", the same form RestInfoResponseHandler writes.
		activity.monthTitle.setText(year + "年" + month + "月");
	}
}
