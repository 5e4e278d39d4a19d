package com.drameto.mobile.bean;

/**
 * 动态首页的广告（/dynamic/index/ad 返回的 data 项）.
 */
public class DongTaiRanking {
	/** 点击广告打开的链接 */
	public String url;
	/** 广告图片地址 */
	public String indexPic;
	/** 广告所在的页面位置 */
	public int p;
}
