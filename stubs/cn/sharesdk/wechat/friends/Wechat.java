/*
 * Stand-in for ShareSDK's WeChat platform (share to a chat). A share needs the WeChat client: when the package
 * com.tencent.mm is not installed, the share reports WechatClientNotExistException to onError.
 */
package cn.sharesdk.wechat.friends;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

public class Wechat extends Platform {

	public static final String NAME = "Wechat";

	public Wechat(Context context) {
		super(context);
	}

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	protected Throwable checkClient() {
		return WechatClientNotExistException.unlessInstalled(getContext());
	}
}
