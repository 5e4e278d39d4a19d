package com.drameto.mobile.ui.kerenshu.activity;

import android.view.View;

final class KeRenShuClickListener implements View.OnClickListener {
	private KeRenShuActivity activity;

	KeRenShuClickListener(KeRenShuActivity paramKeRenShuActivity) {
		this.activity = paramKeRenShuActivity;
	}

	/**
	 * Opens KeShuDetailsActivity, passing no extras.
	 */
	@Override
	public void onClick(View paramView) {
		this.activity.openActivity(KeShuDetailsActivity.class);
	}
}
