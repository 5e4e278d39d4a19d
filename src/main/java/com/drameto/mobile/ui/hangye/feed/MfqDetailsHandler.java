/*
 * Dispatches messages to its details activity by their what code: 0 loads style info, 1 and 96
 * show login-state toasts, and 100 picks a comment to reply to; other codes do nothing.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.os.Handler;
import android.os.Message;

import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.utils.LogUtil;

final class MfqDetailsHandler extends Handler {

	private MFQDetailsActivity activity;

	MfqDetailsHandler(MFQDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			LogUtil.e("---doop---TaoFaXingDetailsActivity---", "---before---");
			activity.loadStyleInfo();
			break;
		case 1:
			activity.showToast("用户名密码错误或者已被修改，请退出重登录。");
			break;
		case 96:
			activity.showToast("您已经处于登陆状态, 在其它设备上。");
			break;
		case 100:
			int rp = (int) msg.obj;
			LogUtil.e("reply p = " + rp);
			// obj holds a 1-based comment position, so a value of 1 selects comments.get(0).
			activity.replyTarget = activity.comments.get(rp - 1);
			// 无法回复自己
			if (activity.replyTarget != null
					&& AppConfig.currentUser != null
					&& activity.replyTarget.uid
							.equals(AppConfig.currentUser.userid)) {
				// A user's own comment cannot be a reply target, so the target is cleared and the
				// input hint is left as it was.
				activity.replyTarget = null;
				break;
			}
			String bubbleLabel = "回复:"
					+ activity.replyTarget.nickname;
			activity.commentInput.setHint(bubbleLabel);
			break;

		}
	}
}
