/*
 * Runs upload outcomes on the handler's thread: code 111 sends the uploaded background URL to the
 * server, and code 112 closes the loading dialog and reports failure.
 */
package com.drameto.mobile.ui.me.zuopin;

import android.os.Handler;
import android.os.Message;

/**
 * 类描述： 更新handler
 * */
final class ActivityHandler extends Handler {

	private ZuoPinActivity activity;

	ActivityHandler(ZuoPinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 111:
			activity.setHomeBackground(activity.backgroundUrl);
			break;
		case 112:
			activity.dismissLoadingDialog();
			activity.showToast("上传失败");
			break;
		}
	}
}
