/*
 * Stand-in for ShareSDK's entry class. initSDK sets up the share platforms (the real one reads
 * their app keys; the stand-in platforms need none): one instance per platform, kept for the
 * application as the SDK does, so a listener set on a platform stays set. getPlatform gives the
 * platform of that name, or null for a name it does not know.
 */
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

public class ShareSDK {

	private static Context appContext;
	private static HashMap<String, Platform> platforms;

	public static void initSDK(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		// set up once per application (a new application, as each Robolectric test makes, gets new platforms)
		if (platforms != null && appContext == app) {
			return;
		}
		HashMap<String, Platform> list = new HashMap<String, Platform>();
		for (Platform platform : new Platform[] { new Wechat(app), new WechatMoments(app), new SinaWeibo(app),
				new TencentWeibo(app), new QZone(app) }) {
			list.put(platform.getName(), platform);
		}
		platforms = list;
		appContext = app;
	}

	public static Platform getPlatform(Context context, String name) {
		initSDK(context);
		return platforms.get(name);
	}
}
