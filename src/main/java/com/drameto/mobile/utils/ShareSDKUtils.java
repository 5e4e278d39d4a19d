/*
 * Builds ShareSDK webpage share parameters from text and a link. It can add a network image URL or
 * a local image path, then sends the share to the platform named by the caller. share without a
 * listener, shareImage and shareSina go through doShare, which attaches a new ShareActionListener;
 * the class comment ties that listener to the static handler. The overload that takes a listener
 * uses the caller's listener instead.
 */
package com.drameto.mobile.utils;

import android.content.Context;
import android.os.Handler;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.drameto.mobile.R;

/**
 * 分享到第三方平台（平台名取各平台类的 NAME）。分享结果由 ShareActionListener 发给 handler 提示.
 */
public class ShareSDKUtils {

	/** 接收分享结果：1 成功，0 失败，2 取消，3 未安装微信 */
	public static Handler handler = new ShareResultHandler();

	/**
	 * 分享一段文字和链接.
	 */
	public static void share(Context context, String text, String url, String platformName) {
		Platform.ShareParams params = buildParams(context, text, url);
		doShare(context, platformName, params);
	}

	/**
	 * 分享一段文字和链接，分享结果交给 listener.
	 */
	public static void share(Context context, String text, String url, String platformName, PlatformActionListener listener) {
		// The caller's listener is attached in place of ShareActionListener, so this share does
		// not go through the default reporting.
		Platform platform = ShareSDK.getPlatform(context, platformName);
		platform.setPlatformActionListener(listener);
		platform.share(buildParams(context, text, url));
	}

	/**
	 * 分享文字、链接和一张网络图片.
	 */
	public static void shareImage(Context context, String text, String url, String platformName, String imageUrl) {
		Platform.ShareParams params = buildParams(context, text, url);
		// The image is given as a network URL; shareSina sets a local file path instead.
		params.setImageUrl(imageUrl);
		doShare(context, platformName, params);
	}

	/**
	 * 分享文字、链接和一张本地图片（新浪微博用本地图片路径）.
	 */
	public static void shareSina(Context context, String text, String url, String platformName, String imagePath) {
		Platform.ShareParams params = buildParams(context, text, url);
		params.setImagePath(imagePath);
		doShare(context, platformName, params);
	}

	/**
	 * 标题为应用名；url 同时作为标题链接（QQ空间）和网页链接（微信）.
	 */
	private static Platform.ShareParams buildParams(Context context, String text, String url) {
		Platform.ShareParams params = new Platform.ShareParams();
		params.setTitle(context.getString(R.string.app_name));
		// The same url serves as the title link and as the page link below.
		params.setTitleUrl(url);
		params.setText(text);
		params.setUrl(url);
		// Every share goes out as the webpage type, whatever image is added.
		params.setShareType(Platform.SHARE_WEBPAGE);
		return params;
	}

	private static void doShare(Context context, String platformName, Platform.ShareParams params) {
		Platform platform = ShareSDK.getPlatform(context, platformName);
		// A new listener is attached each time, replacing any listener the platform kept from an
		// earlier share.
		platform.setPlatformActionListener(new ShareActionListener());
		platform.share(params);
	}
}
