/*
 * Moves the banner's ViewPager to the page index carried in each message's what field, on the
 * handler's thread.
 */
package com.drameto.mobile.ui.dynamic.main.banner;

import android.os.Handler;
import android.os.Message;

final class BannerHandler extends Handler
{
	private BannerView banner;

	BannerHandler(BannerView banner)
	{
		this.banner = banner;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		banner.viewPager.setCurrentItem(msg.what);
	}
}
