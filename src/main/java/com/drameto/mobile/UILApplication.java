/*
 * Sets up process-wide services once, when the application starts, and then hands them out through
 * a static singleton. onCreate builds, in order, a persistent cookie store, the shared HTTP
 * client, the image memory cache and loader, preferences, location and phone-info helpers. It then
 * fills AppConfig.colorMap from a string-array resource, pins the font scale, and installs the
 * crash handler. Other code reaches these through getInstance(), the preference helpers and
 * getHttpClient(). isLoggedIn() reads credentials that the auto-login response handler writes back
 * through putPreference.
 */
package com.drameto.mobile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Vibrator;
import android.text.TextUtils;

import com.baidu.frontia.FrontiaApplication;
import com.baidu.location.LocationClient;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.bean.ColorBean;
import com.drameto.mobile.data.DongTaiTable;
import com.drameto.mobile.ui.crash.CrashHandler;
import com.drameto.mobile.utils.FileUtil;
import com.drameto.mobile.utils.ImageUtil;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.PhoneInfoUtil;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.File;

public class UILApplication extends FrontiaApplication {
	
	
	
	public static boolean isDebug = true;
	// ================= 成员变量 ====================
	private static UILApplication instance;

	public LocationClient locationClient = null;
	public ProgressDialog progressDialog = null;
	public Vibrator vibrator = null;
	/** 默认存储(保存在SP中) */
	private SharedPreferences preferences;
	public static String userAgent;
	private AsyncHttpClient httpClient;
	private static PersistentCookieStore cookieStore;
	private ImageLoader imageLoader;
	
	/**
	 * Created in onCreate before the image loader configuration is built, because
	 * buildImageLoaderConfig reads this field; if the order were reversed, the loader would get a
	 * null memory cache.
	 */
	public LRULimitedMemoryCache memoryCache;
	
	/**
	 * Returns null until onCreate assigns the instance, so callers that run before application
	 * start-up see no instance.
	 */
	public static UILApplication getInstance() {
		return instance;
	}

	public static PersistentCookieStore getCookieStore() {
		return cookieStore;
	}


	// ================= 配置 ====================
	/**
	 * 获取 imageLoading 配置
	 */
	private ImageLoaderConfiguration buildImageLoaderConfig() {
		// Uses 3 worker threads at priority NORM_PRIORITY - 2, below normal, and queues tasks
		// first-in first-out. Images are re-encoded for the disc cache as JPEG at quality 75,
		// bounded to 640x960, and named by hash code under IMAGE_CACHE_DIR. Only one size of each
		// image is kept in memory.
		return new ImageLoaderConfiguration.Builder(getApplicationContext())
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.threadPoolSize(3)
				.discCacheExtraOptions(640, 960, Bitmap.CompressFormat.JPEG, 75, null)
				.memoryCache(memoryCache)
				.discCache(new UnlimitedDiscCache(new File(FileUtil.getRootPath(), AppConfig.IMAGE_CACHE_DIR)))
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.imageDownloader(new BaseImageDownloader(this)).tasksProcessingOrder(QueueProcessingType.FIFO)
				.build();
	}

	/**
	 * 图片装载对象.
	 */
	public final ImageLoader getImageLoader() {
		// 配置图片加载
		imageLoader.init(buildImageLoaderConfig());
		// Each call builds a fresh configuration and passes it to init again, although onCreate
		// has already initialised this loader.
		return imageLoader;
	}
	
	// ================= 缓存 ====================

	/**
	 * 以某一个key 获取存储在 SharedPreferences中缓存数据
	 */
	public final String getPreference(final String key) {
		// Yields null when the key was never stored or has been removed.
		return preferences.getString(key, null);
	}

	/**
	 * 将key-value键值对存储到 SharedPreferences中.
	 */
	public final void putPreference(final String key, final String value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, value);
		// commit() writes synchronously; its success flag is discarded here, unlike in
		// removePreference.
		editor.commit();
	}

	/**
	 * 移除 SharedPreferences中存储的某个键值对.
	 */
	public final boolean removePreference(final String key) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.remove(key);
		// True when the removal was written to storage.
		return editor.commit();
	}
	
	// ================= 系统运行时操作 ====================


	public final AsyncHttpClient getHttpClient() {
		return this.httpClient;
	}
	

	/**
	 * TextUtils.isEmpty treats null and "" alike, so a missing key and an empty saved value both
	 * count as logged out.
	 */
	public final boolean isLoggedIn() {
		String username = preferences.getString("username", null);
		String password = preferences.getString("password", null);
		// 登录失败时保存的是 ""，退出登录只移除 password：两者都非空才算已登录
		return (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) ? true : false;
	}

	public final void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}

	}

	// ================= 系统事件 ====================
	@Override
	public void onCreate() {
		
		
		// Created first so that the HTTP client and the static getCookieStore() share the same
		// store, whose cookies persist across restarts.
		cookieStore = new PersistentCookieStore(getApplicationContext());
		
		httpClient = new AsyncHttpClient();
		httpClient.setCookieStore(cookieStore);
		// Allows up to 3 retries with a 15000 ms pause between them. setTimeout then applies a
		// 15-second connect and socket timeout.
		httpClient.setMaxRetriesAndTimeout(3, 15000);
		httpClient.setTimeout(15000);
		// 8 * 1024 * 1024 = 8388608 bytes, about 8 MB, before least-recently-used images are
		// evicted.
		memoryCache = new LRULimitedMemoryCache(8 * 1024 * 1024);
		
		preferences = getSharedPreferences("midou", Activity.MODE_PRIVATE);
		getSharedPreferences("midooEbook", Activity.MODE_PRIVATE);
		// From this point getInstance() returns this object.
		instance = this;
		locationClient = new LocationClient(this);
		PhoneInfoUtil.init(this);
		// 实例化图片加载类
		imageLoader = ImageLoader.getInstance();
		// 配置图片加载
		imageLoader.init(buildImageLoaderConfig());
		
		super.onCreate();
		
		
		// Each entry must hold at least three ';'-separated fields, for example "a;b;c" gives
		// style a, name b, color c. Fewer fields throw ArrayIndexOutOfBoundsException. A repeated
		// style overwrites the earlier map entry.
		String[] styles = getResources().getStringArray(R.array.fashion_style);
		int size = styles.length;
		if (size > 0) {
			for (int i = 0; i < size; i++) {

				ColorBean colorBean = new ColorBean();
				String[] temps = styles[i].split(";");
				colorBean.style = temps[0];
				colorBean.name = temps[1];
				colorBean.color = temps[2];
				AppConfig.colorMap.put(colorBean.style, colorBean);

			}
		}
		
		//禁止跟随系统字体大小变化
		Resources res = getResources();
        Configuration config = res.getConfiguration();
        LogUtil.e("fontScale=" + config.fontScale);
        // setToDefaults resets every configuration field, not just the font scale, before
        // fontScale is forced to 1. The fontScale is logged before the reset.
        config.setToDefaults();
        config.fontScale = 1;
        res.updateConfiguration(config, res.getDisplayMetrics());

	
		// Only the construction matters here; the table is closed at once, so no handle stays
		// open.
		DongTaiTable dTable = new DongTaiTable(getApplicationContext());
		dTable.close();

		
		//获取默认的CrashHandler
		CrashHandler crashHandler = CrashHandler.getInstance();
		//注册crashHandler
        crashHandler.setContext(this);
        // Registered last, after the context is set, so any exception thrown earlier in onCreate
        // does not reach this handler.
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
		
	}

	@Override
	public void onLowMemory() {		
		// Frees the image cache when the system reports low memory.
		ImageUtil.clearCache();

	}

}
