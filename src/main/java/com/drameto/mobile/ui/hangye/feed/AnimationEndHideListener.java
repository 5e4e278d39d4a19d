/*
 * Listens for the end of an animation and then hides the activity's empty view, removing it from
 * layout; the start and repeat callbacks do nothing.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.view.View;
import android.view.animation.Animation;

/**
 * 动画播放结束之后隐藏视图
 */
final class AnimationEndHideListener implements Animation.AnimationListener {
	private QuanZiHotActivity activity;
	AnimationEndHideListener(QuanZiHotActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// GONE rather than INVISIBLE, so the empty view also gives up its space once the animation
		// finishes.
		activity.emptyView.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
