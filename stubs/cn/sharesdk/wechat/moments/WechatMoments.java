/*
 * Stand-in for ShareSDK's WeChat moments platform. A share needs the WeChat client: when the package
 * com.tencent.mm is not installed, the share reports WechatClientNotExistException to onError.
 */
package cn.sharesdk.wechat.moments;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

public class WechatMoments extends Platform {

	public static final String NAME = "WechatMoments";

	public WechatMoments(Context context) {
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
