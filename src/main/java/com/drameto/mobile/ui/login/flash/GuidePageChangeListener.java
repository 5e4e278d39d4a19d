/*
 * Watches the guide ViewPager and reacts only to page selection. The skip button shows on every
 * page except the last; there it is hidden, and the page itself becomes the enter button.
 */
package com.drameto.mobile.ui.login.flash;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

/**
 * 指引页watcher
 */
final class GuidePageChangeListener implements OnPageChangeListener {
    GuideActivity activity;

    GuidePageChangeListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(int position) {
        // The last page is found from the indicator count, so indicatorLayout must hold one child
        // per page; with 4 children, position 3 is the last.
        if (position == activity.indicatorLayout.getChildCount() - 1) {
            activity.skipButton.setVisibility(View.GONE);
            activity.pages.get(position).setOnClickListener(new GuideEnterClickListener(this));
        } else {
            activity.skipButton.setVisibility(View.VISIBLE);
        }
    }
}
