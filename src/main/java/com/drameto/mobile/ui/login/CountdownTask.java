/*
 * Runs on the Timer's background thread, so it only changes the counter and posts message 0 for
 * the UI work.
 */
package com.drameto.mobile.ui.login;

import java.util.TimerTask;

/**
 * 每秒把倒计时减一，再让 CountdownHandler 在主线程刷新按钮
 */
final class CountdownTask extends TimerTask {
	private RegisterActivity2 activity;

	CountdownTask(RegisterActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		--activity.countdown;
		activity.handler.sendEmptyMessage(0);
	}
}
