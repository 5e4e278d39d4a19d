/*
 * Wraps android.util.Log so that every call first checks UILApplication.isDebug. The forms without
 * a tag use "LogUtil".
 */
package com.drameto.mobile.utils;

import android.util.Log;

import com.drameto.mobile.UILApplication;

/**
 * 日志工具类：只在 UILApplication.isDebug 为 true 时输出.
 */
public class LogUtil {

	/** 未指定 tag 时使用的默认 tag */
	private static final String TAG = "LogUtil";

	public static void e(String msg) {
		e(TAG, msg);
	}

	/**
	 * 以对象的类名作为 tag.
	 */
	public static void e(Object obj, String msg) {
		// Passing this gives the caller's simple class name as the tag, for example
		// "ChatActivity"; obj must not be null.
		e(obj.getClass().getSimpleName(), msg);
	}

	public static void e(String tag, String msg) {
		if (UILApplication.isDebug) {
			// The "" prefix turns a null msg into the text "null" before it reaches Log.
			Log.e(tag, "" + msg);
		}
	}

	public static void i(String msg) {
		i(TAG, msg);
	}

	public static void i(String tag, String msg) {
		if (UILApplication.isDebug) {
			Log.i(tag, "" + msg);
		}
	}

	public static void w(String tag, String msg) {
		if (UILApplication.isDebug) {
			Log.w(tag, "" + msg);
		}
	}
}
