/*
 * Builds the form parameters for the login request and reads the app's version name for the device
 * string. The uuid is stored in shared preferences the first time it is needed, so later calls
 * from any screen send the same value. device joins the OS release, brand, model, IMEI and "V"
 * plus the version with semicolons. For example, when the version name can't be read, it ends with
 * ";V3.0.1".
 */
package com.drameto.mobile.ui.login;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.loopj.android.http.RequestParams;
import com.drameto.mobile.UILApplication;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.PhoneInfoUtil;
import com.drameto.mobile.utils.SharePrefUtil;
import com.ralnolio.api.AppHelper;

import java.util.UUID;

/**
 * 登录请求 /user/index/login 的参数，与 BinarizerWrapper.login 的自动登录相同：
 * username、pwd、baidupushid、uuid、device。
 */
public final class LoginParams {

	/**
	 * 当前应用的版本名，取不到时为 "3.0.1"（与 BinarizerWrapper 相同）
	 */
	public static String getVersionName(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			// A package that is found but has no versionName falls through to the same default as
			// NameNotFoundException.
			if (packageInfo != null && packageInfo.versionName != null) {
				return packageInfo.versionName;
			}
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil.e("update", e.getMessage());
		}
		return "3.0.1";
	}

	/**
	 * uuid 第一次生成后存入 SharePrefUtil "uuid"，以后一直使用同一个
	 */
	public static RequestParams build(Context context, String username, String password) {
		RequestParams params = new RequestParams();
		params.put("username", username);
		params.put("pwd", password);
		params.put("baidupushid", UILApplication.getInstance().getPreference("bPushUid"));
		String uuid = SharePrefUtil.getString(context, "uuid", "");
		// An absent key reads as the default "", which triggers generation and saving. Any later
		// call then reuses the saved value instead of making a new one.
		if (!AppHelper.isNotEmptyString(uuid)) {
			uuid = UUID.randomUUID().toString();
			SharePrefUtil.saveString(context, "uuid", uuid);
		}
		params.put("uuid", uuid);
		params.put("device", "android;" + PhoneInfoUtil.release + ";" + PhoneInfoUtil.brand + ";" + PhoneInfoUtil.model
				+ ";" + PhoneInfoUtil.imei + ";V" + getVersionName(context));
		return params;
	}
}
