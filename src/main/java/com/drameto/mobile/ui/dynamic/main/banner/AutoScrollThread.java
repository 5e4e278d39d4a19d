package com.drameto.mobile.ui.dynamic.main.banner;

final class AutoScrollThread extends Thread
{
	private BannerView banner;
	
	AutoScrollThread(BannerView banner)
	{
		this.banner = banner;
	}
	
	/**
	 * Every 1.5 s, posts the next page index to the banner handler while autoScroll is true. While
	 * a touch holds it false the loop waits, so scrolling goes on after the release.
	 */
	@Override
	public final void run()
	{
		while (true)
		{
			if (this.banner.autoScroll)
			{
				this.banner.handler.sendEmptyMessage(this.banner.autoPosition.get());
				this.banner.autoPosition.incrementAndGet();
				if (this.banner.autoPosition.get() > this.banner.pageViews.size() - 1)
				{
					this.banner.autoPosition.set(0);
				}
			}
			try
			{
				sleep(1500L);
			}
			catch (InterruptedException e)
			{
			}
		}
	}
}
