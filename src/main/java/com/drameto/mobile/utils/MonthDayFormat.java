/*
 * Per-thread SimpleDateFormat for two-digit month and day marked with Chinese characters, with no
 * year.
 */
package com.drameto.mobile.utils;

import java.text.SimpleDateFormat;

final class MonthDayFormat extends ThreadLocal<SimpleDateFormat> {

	@Override
	protected final SimpleDateFormat initialValue() {
		return new SimpleDateFormat("MM月dd日");
	}
}
