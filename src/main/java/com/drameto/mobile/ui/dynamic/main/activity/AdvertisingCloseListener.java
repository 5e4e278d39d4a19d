/*
 * Finishes the AdvertisingActivity passed in when the view this listener is attached to is
 * clicked.
 */
package com.drameto.mobile.ui.dynamic.main.activity;

import android.view.View;

final class AdvertisingCloseListener implements View.OnClickListener {
	private AdvertisingActivity activity;
	AdvertisingCloseListener(AdvertisingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
