/*
 * Layout listener that judges whether the soft keyboard is open from the root view's height minus
 * the watched view's height, then shows or hides the activity's picture panel to match.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.drameto.mobile.utils.LogUtil;

final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private PublishActivity activity;
	private final View view;

	KeyboardVisibilityListener(PublishActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public final void onGlobalLayout() {
		// a large height difference means the soft keyboard is shown
		int heightDiff = view.getRootView().getHeight() - view.getHeight();
		LogUtil.e(this, "heightDiff = " + heightDiff);
		// A gap of more than 100 pixels counts as an open keyboard; a root height of 1920 and a
		// view height of 1200 give 720, which shows the panel.
		if (heightDiff > 100) {
			activity.picturePanel.setVisibility(View.VISIBLE);
		} else {
			// While the keyboard is closed, the panel stays visible as long as the emoji container
			// is shown.
			if (activity.emojiContainer.getVisibility() != View.VISIBLE) {
				activity.picturePanel.setVisibility(View.GONE);
			}
		}
	}
}
