/*
 * Updates ModifyPhoneActivity's send-code button from its countdown field each time a message
 * arrives. When countdown is 0, it resets countdown to 90, cancels and clears the timer and task,
 * and restores the button's prompt text and background.
 */
package com.drameto.mobile.ui.me.activity;

import android.os.Handler;
import android.os.Message;

import com.drameto.mobile.R;

final class CountdownHandler extends Handler {

	private ModifyPhoneActivity activity;

	CountdownHandler(ModifyPhoneActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		String text = activity.getString(R.string.send_code_button_format, activity.countdown);
		activity.sendCodeButton.setText(text);
		if (activity.countdown == 0) {
			activity.countdown = 90;
			activity.countdownTimer.cancel();
			activity.countdownTask.cancel();

			activity.countdownTimer = null;
			activity.countdownTask = null;
			activity.sendCodeButton.setText("点击发送验证码");
			activity.sendCodeButton.setBackgroundResource(R.drawable.selector_bg_button);
		}

		super.handleMessage(msg);
	}
}
