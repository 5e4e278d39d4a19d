package com.drameto.mobile.ui.dynamic.main.activity;

import android.view.View;

import com.drameto.mobile.ui.holder.ActionBarHolder;

/**
 * Binds one action-bar item to a click and hands that item back to the activity's showMenuPopup.
 */
final class DongTaiItemClickListener implements View.OnClickListener {
	private DongTaiActivity activity;
	private final ActionBarHolder item;

	DongTaiItemClickListener(DongTaiActivity activity, ActionBarHolder item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		DongTaiActivity.showMenuPopup(activity, item);
	}

}
