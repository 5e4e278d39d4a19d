/*
 * Back button for EditYearZhiWeiShaLongActivity. It hides the soft keyboard tied to inputEdit's
 * window token and then finishes the activity without saving the input.
 */
package com.drameto.mobile.ui.me.activity;

import android.view.View;

import com.ralnolio.api.AppHelper;

/**
 * 返回按钮点击监听
 */
final class YearZhiWeiBackClickListener implements View.OnClickListener {

	private EditYearZhiWeiShaLongActivity activity;

	YearZhiWeiBackClickListener(final EditYearZhiWeiShaLongActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
    	AppHelper.hideKeyboard(activity.getSelf(), activity.inputEdit.getWindowToken());
		activity.finish();
	}
}
