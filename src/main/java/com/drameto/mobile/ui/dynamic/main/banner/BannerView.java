/*
 * Builds a banner of three full-width image pages in a ViewPager with matching indicator dots, and
 * advances it automatically. setData attaches the adapter and starts a single AutoScrollThread,
 * which posts autoPosition to handler every 1.5 s. The handler turns the page on the thread that
 * built the view. Touches toggle autoScroll through BannerTouchListener, and onPageSelected writes
 * the chosen page back into autoPosition so scrolling continues from wherever the user swiped.
 */
package com.drameto.mobile.ui.dynamic.main.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drameto.mobile.R;
import com.drameto.mobile.bean.DongTaiRanking;
import com.drameto.mobile.ui.dynamic.main.adapter.BannerPagerAdapter;
import com.drameto.mobile.views.ChildViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class BannerView implements OnPageChangeListener
{
	public View view;
	
	private Context context;
	
	public ChildViewPager viewPager;
	
	private BannerPagerAdapter adapter;
	
	private LinearLayout indicatorLayout;
	
	private ImageView[] indicators;
	
	// 这里控制Banner的数目
	private int[] imageIds = new int[]
	{
			R.drawable.banner1,
			R.drawable.banner2,
			R.drawable.banner3
	};
	
	// 这个列表存放ImageView中的Bitmap实例
	private List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	
	/**
	 * 指示器的当前位置
	 */
	private int currentPosition = -1;
	
	List<View> pageViews;
	
	/**
	 * Next page index the scroll thread posts; with three pages it cycles 0, 1, 2, 0.
	 */
	AtomicInteger autoPosition = new AtomicInteger(0);
	
	/**
	 * Volatile because it is written on the UI thread by the touch listener while the scroll
	 * thread reads it.
	 */
	public volatile boolean autoScroll = true;
	
	private AutoScrollThread scrollThread = null;
	
	public BannerView(Context context)
	{
		view = LayoutInflater.from(context).inflate(R.layout.dongtai_banner_title, null);
		this.context = context;
		initViews();
	}
	
	private void initViews()
	{
		view.findViewById(R.id.banner_leftbutton);
		viewPager = (ChildViewPager) view.findViewById(R.id.banner_viewpager);
		indicatorLayout = (LinearLayout) view.findViewById(R.id.banner_indicator_layout);
		view.findViewById(R.id.banner_righttbutton);
		view.findViewById(R.id.banner_title);
		viewPager.setOnPageChangeListener(this);
		pageViews = new ArrayList<View>();
		// -1 is MATCH_PARENT width; the height is a fixed 200 pixels.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, 200);
		for (int i = 0; i < imageIds.length; i++)
		{
			ImageView imageView = new ImageView(context);
			imageView.setLayoutParams(params);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Each banner drawable must be a bitmap, or this cast throws.
			Bitmap bitmap = ((BitmapDrawable) context.getResources().getDrawable(imageIds[i])).getBitmap();
			imageView.setImageBitmap(bitmap);
			bitmaps.add(bitmap);
			pageViews.add(imageView);
		}
		initIndicators();
	}
	
	@Override
	public void onPageScrollStateChanged(int state)
	{
		
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
		
	}
	
	// 切换底部指示器图片
	private void setIndicator(int position)
	{
		// Ignores out-of-range indices and reselecting the focused dot, which keeps both
		// indicators lookups within the array.
		if (position < 0 || position > imageIds.length - 1 || currentPosition == position)
		{
			return;
		}
		System.out.println("position == " + position);
		indicators[position].setImageResource(R.drawable.indicator_focused);
		indicators[currentPosition].setImageResource(R.drawable.indicator_normal);
		currentPosition = position;
	}
	
	@Override
	public void onPageSelected(int position)
	{
		// Keeps the thread's next post in step with a manual swipe.
		autoPosition.getAndSet(position);
		setIndicator(position);
		if (position < 0 || position >= imageIds.length)
		{
			return;
		}
		viewPager.setCurrentItem(position);
	}
	
	// 初始化所有的indicator
	private void initIndicators()
	{
		indicators = new ImageView[imageIds.length];
		for (int i = 0; i < this.imageIds.length; i++)
		{
			// Assumes the indicator layout's first three children are ImageViews, one per page.
			indicators[i] = (ImageView) indicatorLayout.getChildAt(i);
			indicators[i].setEnabled(true);
			indicators[i].setTag(Integer.valueOf(i));
		}
		currentPosition = 0;
	}
	
	/**
	 * The no-argument Handler constructor binds to the Looper of the thread constructing this
	 * BannerView, so scroll-thread messages are handled there.
	 */
	final Handler handler = new BannerHandler(this);
	
	public void setData(List<DongTaiRanking> rankingList)
	{
		adapter = new BannerPagerAdapter(pageViews, context, handler, null);
		viewPager.setAdapter(adapter);
		setIndicator(0);
		viewPager.setCurrentItem(1, true);
		
		autoScroll = true;
		autoPosition.set(0);
		// The null check keeps repeated setData calls from starting a second scroll thread.
		if (this.scrollThread == null)
		{
			this.scrollThread = new AutoScrollThread(this);
			this.scrollThread.start();
		}
		viewPager.setOnTouchListener(new BannerTouchListener(this));
	}
	
}
