/*
 * Reacts to the end of the introduction bar's slide animation. A flag of 1 reveals the root layout
 * and schedules the page runnable to run two seconds later; any other value cancels that runnable
 * and hides the layout.
 */
package com.drameto.mobile.ui.me.setting;

import android.view.View;
import android.view.animation.Animation;

final class BarAnimationListener implements Animation.AnimationListener {
    private IntroductionActivity activity;
    /**
     * 1 means the animation that just ended showed the bar; any other value means it hid the bar.
     */
    private final int showOnEnd;

    BarAnimationListener(IntroductionActivity intro, int show) {
        this.activity = intro;
        this.showOnEnd = show;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (this.showOnEnd == 1) {
            this.activity.rootLayout.setVisibility(View.VISIBLE);
            this.activity.rootLayout.postDelayed(this.activity.pageRunnable, 2000L);
        } else {
            // The pending callback is removed first so a still-queued pageRunnable cannot fire
            // after the layout is hidden.
            this.activity.rootLayout.removeCallbacks(this.activity.pageRunnable);
            this.activity.rootLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
