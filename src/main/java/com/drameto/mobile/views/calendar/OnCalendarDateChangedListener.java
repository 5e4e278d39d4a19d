package com.drameto.mobile.views.calendar;

/**
 * KCalendarDetails 显示的月份改变后的回调。
 */
public interface OnCalendarDateChangedListener {

	/**
	 * @param year 年
	 * @param month 月（1 到 12）
	 */
	void onDateChanged(int year, int month);
}
