/*
 * Holds shared Universal Image Loader display options as static fields, so each screen passes one
 * of them when it displays an image. Every field except photoOptions comes from build with a
 * single placeholder drawable, so several fields hold the same configuration under different
 * names. Changing one screen's placeholder means changing only that field's argument. photoOptions
 * sets no loading image and does not call resetViewBeforeLoading. The fields are not final, so
 * reassigning one changes it for every screen that reads it afterwards.
 */
package com.drameto.mobile.config;

import android.graphics.Bitmap;

import com.drameto.mobile.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 图片加载的显示配置：加载中、地址为空、加载失败时显示的默认图，内存和磁盘缓存.
 * 头像显示在 RoundedImageView 上，由控件自己画圆角和边框.
 */
public final class ImageOptions {

	// ================= 头像 ====================
	/** 通用头像（登录页、关注列表、圈子列表） */
	public static DisplayImageOptions avatarOptions = build(R.drawable.default_head);
	/** 首次登录完善资料页的头像 */
	public static DisplayImageOptions requestOptions = build(R.drawable.default_head);
	/** 个人中心的大头像 */
	public static DisplayImageOptions previewOptions = build(R.drawable.default_head);

	/** 男发型师头像 */
	public static DisplayImageOptions maleAvatarOptions = build(R.drawable.default_head_fxs_man);
	/** 女发型师头像 */
	public static DisplayImageOptions femaleAvatarOptions = build(R.drawable.default_head_fxs_w);
	/** 私信中的男发型师头像 */
	public static DisplayImageOptions maleAvatar = build(R.drawable.default_head_fxs_man);
	/** 私信中的女发型师头像 */
	public static DisplayImageOptions femaleAvatar = build(R.drawable.default_head_fxs_w);
	/** 个人中心、详情页的男头像 */
	public static DisplayImageOptions maleOptions = build(R.drawable.default_head_fxs_man);
	/** 个人中心、详情页的女头像 */
	public static DisplayImageOptions femaleOptions = build(R.drawable.default_head_fxs_w);
	/** 作品主页：sex 为 "0"（女）的头像 */
	public static DisplayImageOptions sexZeroAvatarOptions = build(R.drawable.default_head_fxs_w);
	/** 作品主页：其他性别（男）的头像 */
	public static DisplayImageOptions otherAvatarOptions = build(R.drawable.default_head_fxs_man);

	/** 私信列表中的男顾客头像 */
	public static DisplayImageOptions maleClientAvatarOptions = build(R.drawable.default_head_guke_man);
	/** 私信列表中的女顾客头像 */
	public static DisplayImageOptions femaleClientAvatarOptions = build(R.drawable.default_head_guke_w);
	/** 私信中的男顾客头像 */
	public static DisplayImageOptions maleClientAvatar = build(R.drawable.default_head_guke_man);
	/** 私信中的女顾客头像 */
	public static DisplayImageOptions femaleClientAvatar = build(R.drawable.default_head_guke_w);

	/** 工作信息中的店铺标志 */
	public static DisplayImageOptions displayOptions = build(R.drawable.default_head_shop);

	// ================= 背景 ====================
	/** 作品主页顶部背景 */
	public static DisplayImageOptions backgroundOptions = build(R.drawable.zuopin_top_bg);
	/** 作品主页更换后的背景 */
	public static DisplayImageOptions homeBackgroundOptions = build(R.drawable.zuopin_top_bg);

	// ================= 图片 ====================
	/** 广告、圈子图片等 */
	public static DisplayImageOptions defaultOptions = build(R.drawable.default_bg);
	/** 缩略图 */
	public static DisplayImageOptions thumbnailOptions = build(R.drawable.default_bg);
	/** 他人主页的作品图 */
	public static DisplayImageOptions worksImageOptions = build(R.drawable.default_bg);
	/** 作品展示列表 */
	public static DisplayImageOptions showPhotoOptions = build(R.drawable.default_bg);
	/** 作品列表的图片 */
	public static DisplayImageOptions picture = build(R.drawable.default_bg);
	/** 动态中的发型图 */
	public static DisplayImageOptions stylePhotoOptions = build(R.drawable.default_bg);
	/** 大图浏览：加载中由进度圈提示，不显示默认图 */
	public static DisplayImageOptions photoOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.default_bg)
			.showImageOnFail(R.drawable.default_bg)
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();

	/**
	 * 加载中、地址为空、加载失败都显示 resId.
	 */
	private static DisplayImageOptions build(int resId) {
		// The same resId is used for the loading, empty-URI and failure states, so a row can never
		// show a different placeholder for each state. resetViewBeforeLoading clears the view
		// before each load, so a recycled list row does not keep the previous row's picture.
		// EXACTLY scales the decoded image to the target view's size. RGB_565 uses two bytes per
		// pixel instead of ARGB_8888's four and keeps no alpha, which suits opaque photos. Memory
		// and disk caching let a repeated URL skip the network.
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(resId)
				.showImageForEmptyUri(resId)
				.showImageOnFail(resId)
				.resetViewBeforeLoading(true)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}
}
