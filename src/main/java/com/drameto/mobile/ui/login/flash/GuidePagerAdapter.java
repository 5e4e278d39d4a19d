/*
 * Adapter that backs the guide ViewPager with a fixed list of prebuilt page views, which are added
 * to and removed from the container by position.
 */
package com.drameto.mobile.ui.login.flash;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 指引页Adapter
 */
final class GuidePagerAdapter extends PagerAdapter {

    private List<View> views;

    /**
     * The activity argument is not kept; only the list reference is stored.
     */
    public GuidePagerAdapter(GuideActivity activity, List views) {

        this.views = views;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public final int getCount() {
        return views.size();
    }


    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Each page's key object is the view itself, so a plain identity comparison is enough.
        return view == object;
    }
}
