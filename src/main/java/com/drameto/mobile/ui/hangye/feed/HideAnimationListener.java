/*
 * Hides the progress layout only when the animation ends, so the layout stays on screen while it
 * animates; start and repeat events do nothing.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.view.View;
import android.view.animation.Animation;

final class HideAnimationListener implements Animation.AnimationListener {
	private MeiFaQuanActivity activity;
	HideAnimationListener(MeiFaQuanActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.progressLayout.setVisibility(View.GONE);
	}
}
