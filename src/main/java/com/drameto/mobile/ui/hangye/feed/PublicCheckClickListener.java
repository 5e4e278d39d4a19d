/*
 * Click handler that closes the action dialog and, only when the style's ispublic flag is "0",
 * shows a wait dialog and calls setStylePublic.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.view.View;

final class PublicCheckClickListener implements View.OnClickListener {
	private MFQDetailsActivity activity;
	PublicCheckClickListener(MFQDetailsActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		activity.actionDialog.cancel();
		if (activity.style.ispublic.equals("0")) {
			activity.showLoadingDialog("请稍等");
			activity.setStylePublic();
		}
	}
}
