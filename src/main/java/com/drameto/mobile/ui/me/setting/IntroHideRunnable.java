/*
 * Runnable that starts the introduction's slide animation with flag 0, the same call the toggle
 * handler makes while the root layout is visible.
 */
package com.drameto.mobile.ui.me.setting;

final class IntroHideRunnable implements Runnable {
    private IntroductionActivity activity;

    IntroHideRunnable(IntroductionActivity intro) {
        this.activity = intro;
    }

    @Override
    public final void run() {
        IntroductionActivity.startSlideAnimation(this.activity, 0);
    }
}
