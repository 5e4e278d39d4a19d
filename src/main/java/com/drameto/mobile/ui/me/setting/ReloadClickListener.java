/*
 * Forwards every click on its view to ViewPagerAdapter.dispatchClick for its adapter, with the
 * code 100.
 */
package com.drameto.mobile.ui.me.setting;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
	private ViewPagerAdapter owner;

	ReloadClickListener(ViewPagerAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		ViewPagerAdapter.dispatchClick(owner, 100);
	}
}
