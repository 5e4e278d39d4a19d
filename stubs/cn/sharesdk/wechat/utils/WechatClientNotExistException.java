/*
 * Stand-in for ShareSDK's error for a WeChat share when no WeChat client is installed; the
 * WeChat platforms hand it to PlatformActionListener.onError.
 */
package cn.sharesdk.wechat.utils;

public class WechatClientNotExistException extends Throwable {

	public WechatClientNotExistException() {
		super("WeChat client is not installed (package com.tencent.mm)");
	}
}
