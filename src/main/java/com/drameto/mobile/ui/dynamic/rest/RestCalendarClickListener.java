/*
 * Registered as the day-cell click listener; it ignores its activity and every click, so tapping a
 * day does nothing.
 */
package com.drameto.mobile.ui.dynamic.rest;

import com.drameto.mobile.views.calendar.OnCalendarClickListener;

final class RestCalendarClickListener implements OnCalendarClickListener {
	
	RestCalendarClickListener(DongTaiRestActivity activity){
	}

	@Override
	public void onCalendarClick(int row, int col, String dateFormat) {
	}
	
}
