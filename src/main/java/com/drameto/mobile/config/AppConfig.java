/*
 * Static, mutable state shared by the whole app. It holds server addresses, selection indexes,
 * login status, the current user and the style-to-colour map. Any class may read or overwrite
 * these fields. For example, UILApplication fills colorMap at start-up and AutoLoginHandler sets
 * isLoggedIn and currentUser.
 */
package com.drameto.mobile.config;

import com.drameto.mobile.bean.ColorBean;
import com.drameto.mobile.bean.Comment;
import com.drameto.mobile.bean.DTDelete;
import com.drameto.mobile.bean.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 程序配置类.
 */
public final class AppConfig {

	/**API服务地址**/
	public static String serverUrl = "http://api.example";
	public static String cloudUrl = "http://cloud.example/cloudv2.php";
	
	/**
	 * 消息推送地址：消息+通告
	 */
	public static String messageUrl = "http://notice.example/msgAndroid.html";
	
	
	/**
	 * Computed once when the class loads, so a later change to serverUrl does not change this
	 * path.
	 */
	public static String IMAGE4TINT = serverUrl+"/upload/tint/395x562/";
	
	/** 风格列表 */
	public static String styleKeys[] = { "shengri", "xiaofei",
		"xiuxi", "yuyue", "guke", "xingcheng" };
	
	/**服务器是否准备就绪**/
	public static boolean isReady = false;
	
	
	public static DTDelete deleteInfo = new DTDelete();
	

	/** 图片缓存根目录 */
	public static final String IMAGE_CACHE_DIR = "calvilin/art/imagecache";

	/** index:记录选中的项下表 */
	public static int selectedIndex = -1;
	/** 选中的项的位置 */
	public static int selectedPosition = -1;

	public static List<Comment> comments = new ArrayList<Comment>();
	
	
	/** 动态列表是否正在刷新 **/
	public static boolean isRefreshing = false;
	public static int seletSelectId = -1;
	public static int pageIndex = -1; // 已删除项的位置，-1 表示无
	/** 应用版本 */
	public static String appVersion = "4.0.0";
	public static double amount = 0.0;

	/**
	 * Null while logged out. The auto-login handler sets it from the server's data object and
	 * clears it on failure.
	 */
	public static User currentUser = null;
	
	/** 程序是否第一次启动 */
	public static boolean isFirstLaunch = false;
	
	/** 应用更新中*/
	public static boolean isUpdating = false;
	/**判定是否已经登录**/
	public static boolean isLoggedIn = false;
	
	/**风格对应的颜色**/
	public static Map<String, ColorBean> colorMap = new HashMap<String, ColorBean>();
}
