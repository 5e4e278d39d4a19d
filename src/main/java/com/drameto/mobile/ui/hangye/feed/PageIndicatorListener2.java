/*
 * Page change listener that sets the activity's title to the selected page, counted from one, over
 * the pager adapter's page count.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.support.v4.view.ViewPager;

final class PageIndicatorListener2 implements ViewPager.OnPageChangeListener {
	private PublishActivity activity;
	
	PageIndicatorListener2(PublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageScrolled(int position,
			float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		// Positions start at zero, so page 0 of 5 shows as "1/5".
		activity.titleText.setText((position + 1) + "/" + activity.pager.getAdapter().getCount());
	}
	
	@Override
	public final void onPageScrollStateChanged(int state) {
	}
}
