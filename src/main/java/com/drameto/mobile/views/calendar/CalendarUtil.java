/*
 * Keeps one shared Calendar plus cached year, month, day and month length, and turns them into
 * Chinese date and weekday strings for a calendar view. initCalendar copies the Calendar's fields
 * into the cache; init resets to the current time, setCalendar jumps to a given date, and nextDay
 * and previous step the cached date and write it back before formatting. The cached fields stay
 * zero until init, setCalendar or a getDefault method runs, so the step methods need one of those
 * first. Months are 0-based throughout, as in Calendar.MONTH.
 */
package com.drameto.mobile.views.calendar;

import com.drameto.mobile.utils.LogUtil;

import java.util.Calendar;

public class CalendarUtil {

	/**
	 * Static, so every caller sees the same date; setCalendar, init, nextDay, previous and
	 * getRowCount all move it.
	 */
	private static Calendar curCalendar = Calendar.getInstance();

	public static String[] monthEn = { "JANURARY", "FEBRUARY", "MARCH", "APRIL", "MAY", "JUNE", "JULY", "AUGUST",
			"SEPTEMBER", "OCTOBER", "NOVEMBER", "DECEMBER" };
	public int daysOfMonth = 0; // 某月的天数
	public int mDay;

	public int mMonth;

	public int mYear;
	private static CalendarUtil util = new CalendarUtil();

	public static Calendar getCalendar() {
		return curCalendar;
	}

	public static CalendarUtil getInstance() {
		return util;
	}

	/**
	 * Refreshes the cached fields from curCalendar; any method that reads them without a prior
	 * refresh sees stale or zero values.
	 */
	private void initCalendar() {
		mYear = curCalendar.get(Calendar.YEAR);// 得到当前的年份
		mMonth = curCalendar.get(Calendar.MONTH);// 得到当前的月份
		mDay = curCalendar.get(Calendar.DAY_OF_MONTH);// 得到当前日期属于本月的哪一天
		daysOfMonth = getMonthDays(this.mYear, this.mMonth);// 当前月的天数
	}

	
	/**
	 *  当前位于某个月的几号
	 * @return
	 */
	public int getDay() {
		return curCalendar.get(Calendar.DATE);
	}
	
	/**
	 *  获取默认日期：xxxxxx年xxx月xx日
	 * @return
	 */
	public String getDefaultDate() {
		initCalendar();
		return "" + mYear + "年" + (mMonth + 1) + "月" + mDay + "日";
	}
	
	/**
	 * 默认日期格式： yyyyMMdd, yyyMM
	 * @param type
	 * @return
	 */
	public String getDefaultDate(CalType type) {

		// Re-reads the calendar so the string reflects any earlier set, then adds 1 to the 0-based
		// month for display.
		initCalendar();
		String result = "";
		switch (type) {
		case yyyyMM:
			result = "" + mYear + "年" + (mMonth + 1) + "月";
			break;
		case yyyyMMdd:
			result = "" + mYear + "年" + (mMonth + 1) + "月" + mDay + "日";
			break;
		// Any type other than yyyyMM gets the full year-month-day form.
		default:
			result = "" + mYear + "年" + (mMonth + 1) + "月" + mDay + "日";
			break;
		}
		return result;

	}


	public String getDefaultWeek() {
		initCalendar();
		return getWeek();
	}
	

	public int getHour() {
		return curCalendar.get(Calendar.HOUR_OF_DAY);// 当前小时
	}



	public int getMonth() {
		return curCalendar.get(Calendar.MONTH);// 得到当前的月份
	}

	/**
	 * 得到某一年的某个月的天数
	 * 
	 * @param Year
	 * @param month
	 * @return
	 */
	public int getMonthDays(int Year, int month) {
		// Converts the 0-based month to 1 to 12; input outside 0 to 11 falls through the switch
		// and returns 0.
		month++;
		LogUtil.e("month", "month = " + month);
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			return 31;
		case 4:
		case 6:
		case 9:
		case 11:
			return 30;
		case 2:
			// Gregorian leap rule, e.g. 2024 gives 29, 1900 gives 28, 2000 gives 29.
			if (((Year % 4 == 0) && !(Year % 100 == 0)) || (Year % 400 == 0)) {
				return 29;
			} else {
				return 28;
			}
		}
		return 0;
	}

	public int getRowCount(int year, int month) {
		// Resets the cached fields to today, not to the requested month, before moving the shared
		// calendar to day 1 of that month.
		this.init();
		curCalendar.set(year, month, 1);
		int firstDay = curCalendar.get(Calendar.DAY_OF_WEEK);// 得到这个月的第一天是一个星期的第几天

		int days = getMonthDays(year, getMonth());// 一个月的天数
		LogUtil.e("week + days = " + ((firstDay - 1) + days) + " year = " + year + " month = " + getMonth() + " firstday = " +firstDay);
		int row = 5;
		// firstDay - 1 is the number of blank cells before day 1 in a Sunday-first grid; 35 cells
		// fill 5 rows, so a month starting on Friday with 31 days (5 + 31 = 36) needs 6.
		if (firstDay - 1 + days >= 36) {
			row = 6;
		}

		return row;
	}

	/**
	 * 获取一个日期格式化成周几
	 * @return
	 */
	public String getWeek() {
		try {
			LogUtil.e("", " week = " + curCalendar.get(Calendar.DAY_OF_WEEK));
			if (curCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
				return "星期日";
			} else if (curCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
				return "星期一";
			} else if (curCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
				return "星期二";
			} else if (curCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
				return "星期三";
			} else if (curCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
				return "星期四";
			} else if (curCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
				return "星期五";
			} else if (curCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
				return "星期六";
			}

		} catch (Exception e) {

			e.printStackTrace();
		}

		// Reached only if DAY_OF_WEEK matches none of the seven constants or the read throws.
		return "星期一";
	}
	
	
	public String getWeek4Zhou() {
		try {
			LogUtil.e("", " week = " + curCalendar.get(Calendar.DAY_OF_WEEK));
			if (curCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
				return "周日";
			} else if (curCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
				return "周一";
			} else if (curCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
				return "周二";
			} else if (curCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
				return "周三";
			} else if (curCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
				return "周四";
			} else if (curCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
				return "周五";
			} else if (curCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
				return "周六";
			}

		} catch (Exception e) {

			e.printStackTrace();
		}

		// The fallback uses the long 星期 form, unlike the 周 strings above.
		return "星期一";
	}

	
	/**
	 *  当前位于 XXXX 年
	 * @return
	 */
	public int getYear() {
		return curCalendar.get(Calendar.YEAR);// 得到当前的年份
	}

	public void init() {
		curCalendar.setTimeInMillis(System.currentTimeMillis());
		initCalendar();
	}

	
	/**
	 * 日历控制下一天
	 */
	public String[] nextDay() {
		String[] result = new String[2];
		// Last day of December: moves to January of the next year with mDay 0, so the increment
		// below yields the 1st.
		if (mMonth == Calendar.DECEMBER && mDay == daysOfMonth) {
			mYear++;
			mMonth = Calendar.JANUARY;
			daysOfMonth = getMonthDays(mYear, mMonth);
			mDay = 0;
		}

		// Example: Feb 28 2023 has daysOfMonth 28, so the month becomes March, mDay goes 0 then 1,
		// giving 2023年3月1日.
		if (mDay == daysOfMonth || mDay == daysOfMonth + 1) {
			// 月份+1
			mMonth++;
			daysOfMonth = getMonthDays(mYear, mMonth);
			mDay = 0;

		}

		mDay++;
		curCalendar.set(Calendar.YEAR, mYear);
		curCalendar.set(Calendar.MONTH, mMonth);
		curCalendar.set(Calendar.DATE, mDay);

		result[0] = "" + mYear + "年" + (mMonth + 1) + "月" + mDay + "日";
		result[1] = getWeek();

		return result;
	}
	
	/**
	 * previous
	 * @return
	 */
	public String[] previous() {
		String[] result = new String[2];
		// Stepping back from the 1st gives 0, which the checks below turn into the last day of the
		// previous month.
		mDay--;
		if (mMonth == Calendar.JANUARY && mDay == 0) {
			// 判断是否到1月的第一天
			mYear--;
			mMonth = Calendar.DECEMBER;
			daysOfMonth = getMonthDays(mYear, mMonth);
			mDay = daysOfMonth;
		}
		// Example: Mar 1 2024 becomes mMonth 1 and mDay getMonthDays(2024, 1) = 29, giving
		// 2024年2月29日.
		if (mDay == 0) {
			// 如果不是1月的第一天，
			mMonth--;
			mDay = getMonthDays(mYear, mMonth);
			daysOfMonth = mDay;
		}

		curCalendar.set(Calendar.YEAR, mYear);
		curCalendar.set(Calendar.MONTH, mMonth);
		curCalendar.set(Calendar.DATE, mDay);

		result[0] = "" + mYear + "年" + (mMonth + 1) + "月" + mDay + "日";
		result[1] = getWeek();

		return result;

	}
	
	/**
	 *  设置当前位于某一天
	 * @param mYear
	 * @param mMonth
	 * @param mDay
	 */
	public void setCalendar(int mYear, int mMonth, int mDay) {

		LogUtil.e("year = " + mYear + " month = " + mMonth + " day = " + mDay);
		curCalendar.set(Calendar.YEAR, mYear);
		curCalendar.set(Calendar.MONTH, mMonth);
		curCalendar.set(Calendar.DATE, mDay);
		// Reloads the cache so later nextDay or previous calls step from this date.
		initCalendar();
	}

	/**
	 * Selects the output layout of getDefaultDate(CalType).
	 */
	public enum CalType {

		yyyyMMdd, // 年月日
		yyyyMM, // 年月

	}

}
