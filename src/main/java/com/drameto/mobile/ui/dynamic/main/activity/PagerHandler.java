/*
 * Moves the view pager, with smooth scrolling, to the page in pageIndex whenever any message
 * arrives; the message content is ignored. AutoScrollTask advances that counter from the timer.
 */
package com.drameto.mobile.ui.dynamic.main.activity;

import android.os.Handler;
import android.os.Message;

import com.drameto.mobile.utils.LogUtil;

final class PagerHandler extends Handler {

	private DongTaiActivityCopy copy;

	PagerHandler(DongTaiActivityCopy copy) {
		this.copy = copy;
	}

	@Override
	public void handleMessage(Message msg) {
		LogUtil.e("handleMessage", "currentPosition = " + copy.currentPosition);
		copy.viewPager.setCurrentItem(copy.pageIndex.get(), true);
	}
}
