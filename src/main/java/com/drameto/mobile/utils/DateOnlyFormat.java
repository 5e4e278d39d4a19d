/*
 * Per-thread SimpleDateFormat for four-digit year, month and day joined by hyphens, one instance
 * per thread.
 */
package com.drameto.mobile.utils;

import java.text.SimpleDateFormat;

final class DateOnlyFormat extends ThreadLocal<SimpleDateFormat> {

	@Override
	protected final SimpleDateFormat initialValue() {
		return new SimpleDateFormat("yyyy-MM-dd");
	}
}
