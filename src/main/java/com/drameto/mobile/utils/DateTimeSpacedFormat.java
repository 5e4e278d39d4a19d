/*
 * Per-thread SimpleDateFormat for hyphenated year-month-day, four spaces, then 24-hour hours and
 * minutes.
 */
package com.drameto.mobile.utils;

import java.text.SimpleDateFormat;

final class DateTimeSpacedFormat extends ThreadLocal<SimpleDateFormat> {

	@Override
	protected final SimpleDateFormat initialValue() {
		return new SimpleDateFormat("yyyy-MM-dd    HH:mm");
	}
}
