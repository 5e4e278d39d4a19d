/*
 * Moves the calendar back one month, then requests that month's rest days through the activity,
 * with the same log as the next-month listener.
 */
package com.drameto.mobile.ui.dynamic.rest;

import android.view.View;

import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.views.calendar.CalendarUtil;

import java.util.Calendar;

final class PrevMonthClickListener implements View.OnClickListener {
	
	private DongTaiRestActivity activity;

	PrevMonthClickListener(DongTaiRestActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// lastMonth runs before loadRestDays so that the request uses the month now displayed.
		activity.calendar.lastMonth();
		activity.loadRestDays(activity.calendar.getCalendarYear() + "-" + activity.calendar.getCalendarMonth());
		LogUtil.e("sun = " + CalendarUtil.getCalendar().get(Calendar.YEAR) + " WEEK_OF_MONTH = " + CalendarUtil.getCalendar().get(Calendar.WEEK_OF_MONTH));
	}
}
