/*
 * Timer tick for the SMS resend countdown: each run lowers ModifyPhoneActivity.countdown by one
 * and sends message 0 to the activity's handler.
 */
package com.drameto.mobile.ui.me.activity;

import java.util.TimerTask;

final class CountdownTask extends TimerTask {
	private ModifyPhoneActivity activity;

	private CountdownTask(ModifyPhoneActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored.
	 */
	CountdownTask(ModifyPhoneActivity activity, byte marker) {
		this(activity);
	}

	@Override
	public final void run() {

		ModifyPhoneActivity activity = this.activity;
		--activity.countdown;
		this.activity.handler.sendEmptyMessage(0);
	}
}
