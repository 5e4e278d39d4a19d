/*
 * Moves the calendar forward one month, then requests that month's rest days and logs the static
 * CalendarUtil calendar's year and week.
 */
package com.drameto.mobile.ui.dynamic.rest;

import android.view.View;

import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.views.calendar.CalendarUtil;

import java.util.Calendar;

final class NextMonthClickListener implements View.OnClickListener {
	
	private DongTaiRestActivity activity;
	NextMonthClickListener(DongTaiRestActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		LogUtil.e("----------------------");
		// nextMonth must come first so that getCalendarYear and getCalendarMonth return the month
		// just shown.
		activity.calendar.nextMonth();
		activity.loadRestDays(activity.calendar.getCalendarYear() + "-" + activity.calendar.getCalendarMonth());
		
		// This reads CalendarUtil's static calendar, not the calendar view.
		LogUtil.e("sun = " + CalendarUtil.getCalendar().get(Calendar.YEAR) + " WEEK_OF_MONTH = " + CalendarUtil.getCalendar().get(Calendar.WEEK_OF_MONTH));
	}
}
