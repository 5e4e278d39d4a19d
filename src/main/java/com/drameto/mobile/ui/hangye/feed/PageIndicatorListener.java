/*
 * Keeps the photo pager's title counter in step with the page shown, as a one-based
 * "current/total" label; e.g. page index 2 of 5 reads "3/5".
 */
package com.drameto.mobile.ui.hangye.feed;

import android.support.v4.view.ViewPager;

final class PageIndicatorListener implements ViewPager.OnPageChangeListener {
	private MFQDetailsActivity activity;

	PageIndicatorListener(MFQDetailsActivity activity) {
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
		activity.titleText.setText((position + 1) + "/" + activity.photoPager.getAdapter().getCount());
	}
}
