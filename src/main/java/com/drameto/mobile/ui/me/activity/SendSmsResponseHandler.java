/*
 * Handles the reply to ModifyPhoneActivity.sendVerifyCode. On success it grays the send button and
 * starts the resend countdown; otherwise it shows the server's message.
 */
package com.drameto.mobile.ui.me.activity;

import java.util.Timer;

import com.ralnolio.api.AppHelper;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.drameto.mobile.R;

import org.apache.http.Header;
import org.json.JSONObject;

final class SendSmsResponseHandler extends JsonHttpResponseHandler {
	private ModifyPhoneActivity activity;

	SendSmsResponseHandler(ModifyPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			String content, Throwable throwable) {
		this.activity.dismissLoadingDialog();
		AppHelper.showToast("发送失败，请重新发送");
		super.onFailure(statusCode, headers, content, throwable);
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers,
			JSONObject jsonObject) {
		// Dismissed before the status check, so every successful reply clears the dialog.
		activity.dismissLoadingDialog();
		// optInt yields 0 for a missing status, which counts as success here.
		if (jsonObject.optInt("status") == 0) {
			if (activity.type.intValue() == 101) {
				activity.sendCodeButton
						.setBackgroundResource(R.drawable.btn_gray);
				// A fresh Timer and task replace the fields, ticking every 1000 ms after a 1000 ms
				// delay. They stay set, which keeps send taps ignored, until
				// BindMobileResponseHandler cancels them.
				activity.countdownTimer = new Timer();
				activity.countdownTask = new CountdownTask(activity, (byte) 0);
				activity.countdownTimer.schedule(activity.countdownTask, 1000L,
						1000L);
				activity.showToast("已发送验证码请查看");
			} else {
				activity.sendCodeButton
						.setBackgroundResource(R.drawable.btn_gray);
				activity.countdownTimer = new Timer();
				activity.countdownTask = new CountdownTask(activity, (byte) 0);
				activity.countdownTimer.schedule(activity.countdownTask, 1000L,
						1000L);
				activity.showToast("已发送验证码请查看");
			}
		} else {
			activity.showToast(jsonObject.optString("msg"));
		}
	}
}
