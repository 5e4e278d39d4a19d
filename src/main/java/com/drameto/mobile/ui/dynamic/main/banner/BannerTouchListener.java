/*
 * Pauses banner auto-scroll during a press or drag and resumes it on any other action.
 */
package com.drameto.mobile.ui.dynamic.main.banner;

import android.view.MotionEvent;
import android.view.View;

final class BannerTouchListener implements View.OnTouchListener
{
	private BannerView banner;
	
	BannerTouchListener(BannerView banner)
	{
		this.banner = banner;
	}
	
	@Override
	public final boolean onTouch(View view, MotionEvent event)
	{
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				this.banner.autoScroll = false;
				break;
			// No break here, so up falls through and re-enables autoScroll.
			case MotionEvent.ACTION_UP:
				System.out.println("------------------up");
			default:
				this.banner.autoScroll = true;
				break;
		}
		// Returning false leaves the touch to the ViewPager for swiping.
		return false;
	}
}
