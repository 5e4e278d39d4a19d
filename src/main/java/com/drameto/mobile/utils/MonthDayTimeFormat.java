/*
 * Per-thread SimpleDateFormat for Chinese-marked month and day followed by 24-hour hours and
 * minutes.
 */
package com.drameto.mobile.utils;

import java.text.SimpleDateFormat;

final class MonthDayTimeFormat extends ThreadLocal<SimpleDateFormat> {

	@Override
	protected final SimpleDateFormat initialValue() {
		return new SimpleDateFormat("MM月dd日 HH:mm");
	}
}
