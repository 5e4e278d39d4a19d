/*
 * Shows a toast for each share result code: 0 for failure, 1 for success, 3 when the WeChat client
 * is not installed. Code 2 (cancel) and any other code show nothing.
 */
package com.drameto.mobile.utils;

import android.os.Handler;
import android.os.Message;

import com.ralnolio.api.AppHelper;

final class ShareResultHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {

			case 0:// 分享失败
				AppHelper.showToast("分享失败");
				break;
			case 1: // 分享成功
				AppHelper.showToast("分享成功");
				break;
			case 2: // 分享取消
				break;
			case 3: // 您没有安装微信客户端
				AppHelper.showToast("您没有安装微信客户端");
				break;
		}
	}
}
