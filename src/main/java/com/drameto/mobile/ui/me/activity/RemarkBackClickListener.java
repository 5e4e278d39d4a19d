/*
 * Back button for EditBeiZhuMingActivity. It hides the soft keyboard through the name input's
 * window token, then finishes the activity without saving.
 */
package com.drameto.mobile.ui.me.activity;

import android.view.View;

import com.ralnolio.api.AppHelper;

/**
 * 返回按钮点击监听
 */
final class RemarkBackClickListener implements View.OnClickListener {

	private EditBeiZhuMingActivity activity;

	RemarkBackClickListener(final EditBeiZhuMingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
    	AppHelper.hideKeyboard(activity.getSelf(), activity.nameInput.getWindowToken());
		activity.finish();
	}
}
