/*
 * Chains a second animation onto a first one. When the first starts, the target view is either
 * hidden, or shown and given the scale_wave animation. When the first ends, the five counters are
 * redrawn from the counts kept on the activity.
 */
package com.drameto.mobile.ui.dynamic.main.activity;

import com.drameto.mobile.R;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;

final class SlideAnimationListener implements Animation.AnimationListener {
	private DongTaiActivityCopy copy;
	private final int delay;
	private final boolean visible;
	private final View view;

	SlideAnimationListener(DongTaiActivityCopy copy, int delay,
			boolean visible, View view) {
		this.copy = copy;
		this.delay = delay;
		this.visible = visible;
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		AnimationSet animationSet = (AnimationSet) AnimationUtils
				.loadAnimation(copy.getSelf(), R.anim.scale_wave);
		// The offset is in milliseconds: with animBaseOffset 200 and delay 100, the wave starts
		// 900 ms after launch, so views given different delays wave one after another.
		animationSet.setStartOffset(600 + copy.animBaseOffset + delay);
		if (!visible) {
			view.setVisibility(View.GONE);
		} else {
			view.setVisibility(View.VISIBLE);
			view.startAnimation(animationSet);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		copy.updateCounts(copy.sixinNum, copy.yuyueNum,
				copy.xingchengNum, copy.yejiNum, copy.birthdayNum);
	}
}
