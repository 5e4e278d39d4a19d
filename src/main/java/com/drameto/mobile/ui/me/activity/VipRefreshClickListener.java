/*
 * Refresh button for VipActivity's location. While firstLoad is false it only toasts a request to
 * wait. Otherwise, when a location client exists, it shows a loading dialog, starts the client and
 * calls requestLocation(false).
 */
package com.drameto.mobile.ui.me.activity;

import android.view.View;

final class VipRefreshClickListener implements View.OnClickListener {

	private VipActivity activity;

	VipRefreshClickListener(final VipActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (!activity.firstLoad) {
			activity.showToast("请稍等正在获取中");
			return;
		}
		// When there is no client, the tap does nothing.
		if (activity.locationClient != null) {
			activity.showLoadingDialog("正在获取…");
			activity.locationClient.start();

			activity.requestLocation(false);
		}
	}
}
