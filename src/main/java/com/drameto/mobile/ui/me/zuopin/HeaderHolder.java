/*
 * Empty tag object set on the header row; it holds no fields.
 */
package com.drameto.mobile.ui.me.zuopin;

/**
 * 类描述：作品列表头部导航holder
 * */
final class HeaderHolder {

	HeaderHolder(FeedAdapter adapter) {
	}
	
}
