package com.drameto.mobile.utils;

import java.util.regex.Pattern;

/**
 * 输入校验用的正则.
 */
public class RegexMatches {

	/** 手机号：1 开头，第二位 3/4/5/7/8，共 11 位数字 */
	public static final String regexmobile = "^1[34578]\\d{9}$";
	/** 密码：4-16 位字母、数字、"-" 或 "_" */
	public static final String regexName4 = "^[0-9a-zA-Z_\\-]{4,16}$";
	/** 昵称：1-16 位汉字、字母、数字或 "_" */
	public static final String regexName6 = "^[\\u4e00-\\u9fa5a-zA-Z0-9_]{1,16}$";

	/**
	 * 整个字符串是否符合正则.
	 */
	public static boolean matches(String input, String regex) {
		return Pattern.compile(regex).matcher(input).matches();
	}
}
