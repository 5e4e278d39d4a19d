/*
 * Keeps the photo viewer's title showing position over total, so selecting index 2 in a pager of 5
 * photos shows "3/5". The scroll callbacks are left empty.
 */
package com.drameto.mobile.ui.me.activity;

import android.support.v4.view.ViewPager;

class ProductionPageChangeListener implements ViewPager.OnPageChangeListener {

    private ShowProductionActivity activity;

    ProductionPageChangeListener(ShowProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int index) {
    }

    @Override
    public void onPageScrolled(int index, float x, int y) {

    }

    @Override
    public void onPageSelected(int index) {

        activity.title.setText(index + 1 + "/"
                + activity.viewPager.getAdapter().getCount());

    }

}
