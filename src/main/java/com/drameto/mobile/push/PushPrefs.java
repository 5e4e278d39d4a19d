/*
 * Static helpers for push state: they read string meta-data from the app manifest, store the bound
 * or unbound flag in the default SharedPreferences, and hold the in-memory log text that both
 * receivers append to.
 */
package com.drameto.mobile.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

public final class PushPrefs {

	/**
	 * Both receivers' appendLog methods read and rewrite this field; it is separate from the
	 * "log_text" preference read by getLogText.
	 */
	public static String logText = "";

	public static String getMetaData(Context context, String key) {
		String metaData = null;
		// Returns null for a null context or key, an unknown package, a manifest without
		// meta-data, or a key that is absent or not stored as a string.
		if (context != null && key != null) {
			try {
				ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				Bundle metaBundle = null;
				if (null != appInfo) {
					metaBundle = appInfo.metaData;
				}
				if (metaBundle != null) {
					metaData = metaBundle.getString(key);
				}
			} catch (PackageManager.NameNotFoundException e) {
				// do nothing
			}
		}
		return metaData;
	}

	public static void setBindFlag(Context context, boolean status) {
		// Stored as the text "ok" or "not"; commit writes synchronously, so isBound sees the new
		// value once this returns.
		String flag = (status ? "ok" : "not");
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("bind_flag", flag);
		editor.commit();
	}

	public static boolean isBound(Context context) {
		boolean result = false;
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		String status = sp.getString("bind_flag", "");
		// The comparison ignores case, and a flag that was never set reads as "" and so counts as
		// unbound.
		if ("ok".equalsIgnoreCase(status)) {
			result = true;
		}
		return result;
	}

	public static String getLogText(Context context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		return sp.getString("log_text", "");
	}
}
