/*
 * Timer tick that acts only while isActive holds: it bumps the shared pageIndex and posts message
 * 0, so the handler's thread moves the page.
 */
package com.drameto.mobile.ui.dynamic.main.activity;

import java.util.TimerTask;

final class AutoScrollTask extends TimerTask{
	private DongTaiActivityCopy copy;

	AutoScrollTask(DongTaiActivityCopy copy) {
		this.copy = copy;
	}

	@Override
	public void run() {
		if (copy.isActive) {
			copy.pageIndex.incrementAndGet();
			copy.messageHandler.sendEmptyMessage(0);
		}
	}

}
