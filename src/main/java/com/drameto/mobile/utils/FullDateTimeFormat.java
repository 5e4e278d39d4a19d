/*
 * Per-thread SimpleDateFormat for a hyphenated date and 24-hour time to the second, one instance
 * per thread.
 */
package com.drameto.mobile.utils;

import java.text.SimpleDateFormat;

final class FullDateTimeFormat extends ThreadLocal<SimpleDateFormat> {

	@Override
	protected final SimpleDateFormat initialValue() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	}
}
