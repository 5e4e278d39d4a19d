/*
 * Per-thread SimpleDateFormat for 24-hour hours and minutes, each zero-padded to two digits.
 */
package com.drameto.mobile.utils;

import java.text.SimpleDateFormat;

final class TimeOnlyFormat extends ThreadLocal<SimpleDateFormat> {

	@Override
	protected final SimpleDateFormat initialValue() {
		return new SimpleDateFormat("HH:mm");
	}
}
