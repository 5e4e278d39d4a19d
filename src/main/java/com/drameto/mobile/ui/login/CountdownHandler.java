/*
 * Handler run on each countdown tick of RegisterActivity2. It writes the remaining seconds into
 * the send-code button. At zero it resets the countdown to 90, stops the timer and restores the
 * button's idle look.
 */
package com.drameto.mobile.ui.login;

import android.os.Handler;
import android.os.Message;

import com.drameto.mobile.R;

final class CountdownHandler extends Handler {
    private RegisterActivity2 activity;
    CountdownHandler( RegisterActivity2 activity){
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
		
		String str = activity.getString(R.string.loginandreg_send_check_code, Integer.valueOf(activity.countdown));

        activity.sendCodeButton.setText(str);

        // Nulling timer and timerTask after cancelling lets the next successful send create fresh
        // ones; a cancelled Timer cannot schedule again.
        if (activity.countdown == 0) {
        	activity.countdown = 90;
            activity.timer.cancel();
            activity.timerTask.cancel();
            activity.timer = null;
            activity.timerTask = null;
            activity.sendCodeButton.setText("点击发送验证码");
            activity.sendCodeButton.setBackgroundResource(R.drawable.login_btn_yellow_selector);
		}
		super.handleMessage(msg);
	}
}
