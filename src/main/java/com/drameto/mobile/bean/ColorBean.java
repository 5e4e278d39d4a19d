package com.drameto.mobile.bean;

/**
 * 发型风格对应的颜色，来自 R.array.fashion_style 的 "style;name;color" 项.
 */
public class ColorBean {
	/** 风格代码 */
	public String style;
	/** 风格名称 */
	public String name;
	/** 颜色值 */
	public String color;
}
