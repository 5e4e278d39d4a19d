/*
 * Logs the current index and moves the GuideActivity's ViewPager to the next page on each click,
 * relying on the activity's viewPager field.
 */
package com.drameto.mobile.ui.login.flash;

import android.view.View;

import com.drameto.mobile.utils.LogUtil;

/**
 * 下一步点击事件
 */
final class GuideNextClickListener implements View.OnClickListener {

    private GuideActivity activity;

    GuideNextClickListener(GuideActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        LogUtil.e("currentitem = " + activity.viewPager.getCurrentItem());
        activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem() + 1);
    }
}
