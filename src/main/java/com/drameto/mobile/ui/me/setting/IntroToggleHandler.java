/*
 * Handler that toggles the introduction bar on any message. If the root layout is visible, it
 * slides with flag 0; otherwise it cancels the pending page runnable, shows the layout and slides
 * with flag 1.
 */
package com.drameto.mobile.ui.me.setting;

import android.view.View;
import android.os.Handler;
import android.os.Message;

final class IntroToggleHandler extends Handler {
    private IntroductionActivity activity;

    IntroToggleHandler(IntroductionActivity intro) {
        this.activity = intro;

    }

    @Override
    public final void handleMessage(Message message) {
        // 0 is View.VISIBLE, so INVISIBLE and GONE both take the else branch.
        if (this.activity.rootLayout.getVisibility() == 0) {
            IntroductionActivity.startSlideAnimation(this.activity, 0);
        } else {
            this.activity.rootLayout.removeCallbacks(this.activity.pageRunnable);
            this.activity.rootLayout.setVisibility(View.VISIBLE);
            IntroductionActivity.startSlideAnimation(this.activity, 1);
        }
    }
}
