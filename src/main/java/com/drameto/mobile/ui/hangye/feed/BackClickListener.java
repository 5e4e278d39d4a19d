/*
 * Closes the owning activity when the back button is clicked, by calling finish on it.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.view.View;

/**
 * 点击返回按钮的事件，进行返回
 */
final class BackClickListener implements View.OnClickListener {
	private QuanZiHotActivity activity;
	BackClickListener(QuanZiHotActivity activity) {
	    this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
	    activity.finish();
	}
}
