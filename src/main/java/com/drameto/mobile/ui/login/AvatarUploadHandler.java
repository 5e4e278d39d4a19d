/*
 * Turns upload result codes into toasts on the thread that created it, since the no-argument
 * Handler constructor binds to that thread's Looper. Codes other than 10 and 11 are ignored.
 */
package com.drameto.mobile.ui.login;

import android.os.Handler;
import android.os.Message;

import com.drameto.mobile.utils.LogUtil;

/**
 * FirstLoginUploadListener 上传头像后发来：10 成功（photoUrl 已设置，点“完成”时提交），11 失败。
 */
final class AvatarUploadHandler extends Handler {

	private FirstLoginActivity activity;

	AvatarUploadHandler(FirstLoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 10:
			LogUtil.e("FirstLoginActivity", "photoUrl = " + activity.photoUrl);
			activity.showToast("头像上传成功");
			break;
		case 11:
			activity.showToast("头像上传失败");
			break;
		}
	}
}
