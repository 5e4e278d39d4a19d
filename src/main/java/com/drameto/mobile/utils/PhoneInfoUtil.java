/*
 * Keeps device and display details in static fields filled by init. Until init runs, the strings
 * are null and the numbers are 0. dip2px does not use the cached density; it reads the density
 * from the context it is given.
 */
package com.drameto.mobile.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * 手机信息：系统版本、品牌、型号、IMEI 和屏幕参数。使用前须先调用 init(Context).
 */
public class PhoneInfoUtil {

	/** 系统版本，如 4.4.2 */
	public static String release;
	/** 品牌 */
	public static String brand;
	/** 型号 */
	public static String model;
	/** 设备号 */
	public static String imei;
	/** 屏幕宽度（像素） */
	public static int widthPixels;
	/** 屏幕密度 dpi */
	public static int densityDpi;
	/** 屏幕密度比例 */
	public static float density;

	/**
	 * 从 Build 和屏幕参数中读取各项信息.
	 */
	public static void init(Context context) {
		release = Build.VERSION.RELEASE;
		brand = Build.BRAND;
		model = Build.MODEL;
		// The TelephonyManager is taken from the given context on each init call.
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			imei = tm.getDeviceId();
		} catch (SecurityException e) {
			// 没有读取手机状态的权限时设备号留空
			imei = null;
		}
		// The metrics come from the context's resources, so they describe the screen at the moment
		// init runs.
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		widthPixels = dm.widthPixels;
		densityDpi = dm.densityDpi;
		density = dm.density;
	}

	/**
	 * dp 转 px，四舍五入到整数像素.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel. For example, 9 dp at density
		// 1.5 is 13.5, plus 0.5 gives 14.
		return (int) (dpValue * scale + 0.5f);
	}
}
