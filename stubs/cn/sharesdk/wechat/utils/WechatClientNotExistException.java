/*
 * Stand-in for ShareSDK's error for a WeChat share when no WeChat client is installed; the
 * WeChat platforms hand it to PlatformActionListener.onError.
 */
package cn.sharesdk.wechat.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class WechatClientNotExistException extends Throwable {

	public WechatClientNotExistException() {
		super("WeChat client is not installed (package com.tencent.mm)");
	}

	/** The error a WeChat share gives on this device: null when the WeChat client is installed. */
	public static Throwable unlessInstalled(Context context) {
		try {
			context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
			return null;
		} catch (PackageManager.NameNotFoundException e) {
			return new WechatClientNotExistException();
		}
	}
}
