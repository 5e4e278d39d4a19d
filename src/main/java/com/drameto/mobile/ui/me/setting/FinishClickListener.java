/*
 * Click listener that finishes the introduction activity, closing that screen whichever view was
 * clicked.
 */
package com.drameto.mobile.ui.me.setting;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    private IntroductionActivity activity;

    FinishClickListener(IntroductionActivity intro) {
        this.activity = intro;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
