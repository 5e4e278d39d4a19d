/*
 * Typed get and save helpers over the single private preferences file "config". Each call fetches
 * the preferences from the given context, so the values are shared by every key and caller.
 */
package com.drameto.mobile.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 通用配置存储：所有键都保存在同一个 SharedPreferences 文件 "config" 中.
 */
public class SharePrefUtil {

	private static final String FILE_NAME = "config";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public static void saveBoolean(Context context, String key, boolean value) {
		// commit writes synchronously, so the value is on disk when the method returns. Its
		// success flag is discarded.
		getPreferences(context).edit().putBoolean(key, value).commit();
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		// defValue comes back when the key is absent. Reading a key saved with another type throws
		// ClassCastException.
		return getPreferences(context).getBoolean(key, defValue);
	}

	public static void saveString(Context context, String key, String value) {
		getPreferences(context).edit().putString(key, value).commit();
	}

	public static String getString(Context context, String key, String defValue) {
		return getPreferences(context).getString(key, defValue);
	}

	public static void saveInt(Context context, String key, int value) {
		getPreferences(context).edit().putInt(key, value).commit();
	}

	public static int getInt(Context context, String key, int defValue) {
		return getPreferences(context).getInt(key, defValue);
	}
}
