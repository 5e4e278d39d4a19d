package com.drameto.mobile.views.calendar;

/**
 * KCalendarDetails 点击某一天的回调。
 */
public interface OnCalendarClickListener {

	/**
	 * @param row 日期格子所在行（0 起，不含星期标题行）
	 * @param col 所在列（0 起，0 为星期日）
	 * @param dateFormat 这一天，格式 yyyy-MM-dd
	 */
	void onCalendarClick(int row, int col, String dateFormat);
}
