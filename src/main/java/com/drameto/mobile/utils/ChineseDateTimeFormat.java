/*
 * Per-thread SimpleDateFormat for Chinese-marked year, month and day plus 24-hour time, because
 * one instance can't be shared across threads.
 */
package com.drameto.mobile.utils;

import java.text.SimpleDateFormat;

final class ChineseDateTimeFormat extends ThreadLocal<SimpleDateFormat> {

	@Override
	protected final SimpleDateFormat initialValue() {
		return new SimpleDateFormat("yyyy年MM月dd日   HH:mm");
	}
}
