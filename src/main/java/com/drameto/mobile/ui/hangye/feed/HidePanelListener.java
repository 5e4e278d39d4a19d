/*
 * Click handler that hides the picture preview panel; the pager and its adapter are left as they
 * are.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.view.View;

// 隐藏面板
final class HidePanelListener implements View.OnClickListener {
	private PublishActivity activity;
	HidePanelListener(PublishActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.previewPanel.setVisibility(View.GONE);
	}
}
