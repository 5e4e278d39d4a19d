/*
 * Three-page guide pager. onCreate decodes each bundled guide image into a bitmap, wraps it in a
 * full-size ImageView and gives the page list, this activity and a WelcomeHandler to
 * ViewPagerAdapter. A row of dot images already in dotLayout marks the current page:
 * onPageSelected highlights the new dot and dims the one in currentPosition. Every decoded bitmap
 * is also kept in bitmaps so onDestroy can recycle it.
 */
package com.drameto.mobile.ui.me.setting;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.drameto.mobile.R;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.holder.ActionBarHolder;
import com.drameto.mobile.utils.ImageUtil;
import com.drameto.mobile.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity1 extends BaseActivity implements OnPageChangeListener {

	private ViewPager viewPager;
	private List<View> pageViews;
	private LinearLayout dotLayout;
	/**
	 * One entry per guide image, taken from dotLayout's children by index.
	 */
	private ImageView[] dots;
	private ViewPagerAdapter pagerAdapter;
	/**
	 * Its length sets the number of pages, and of dots, and is the modulus in onPageSelected.
	 */
	private int[] guideImages = { R.drawable.guide_one, R.drawable.guide_two, R.drawable.guide_three };
	private List<Bitmap> bitmaps = new ArrayList<Bitmap>();

	/**
	 * Passed to the pager adapter in onCreate.
	 */
	private Handler handler = new WelcomeHandler(this);

	@Override
	public final void initViews() {
	}

	@Override
	protected final void initListeners() {
	}

	@Override
	public void onClick(View v)
	{
	}
	
	private ActionBarHolder titleBar = null;
	@Override
	public final void initVariables() {
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		dotLayout = (LinearLayout) findViewById(R.id.dot_ll_bg);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);

		ImageUtil.clearCache();
		// 初始化控件
		initVariables();
		
		titleBar = new ActionBarHolder(findViewById(R.id.actionbar));
		titleBar.applyButtonState("关于乐尚", R.drawable.ic_back, null,"欢迎页");
		titleBar.messageView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		titleBar.leftButton.setOnClickListener(new WelcomeOneBackClickListener(this));
		
		viewPager.setOnPageChangeListener(this);
		pageViews = new ArrayList<View>();
		// One LayoutParams object is shared by every page view.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		for (int i = 0; i < guideImages.length; i++) {
			ImageView img = new ImageView(this);
			img.setLayoutParams(params);
			img.setScaleType(ScaleType.FIT_XY);
			// Each bitmap is decoded at its resource size; FIT_XY then stretches it to the page.
			Bitmap btm = BitmapFactory.decodeResource(getResources(), guideImages[i]);
			img.setImageBitmap(btm);
			bitmaps.add(btm);
			pageViews.add(img);
		}
		// Needs dotLayout, which initVariables binds above.
		initDots();
		// Starts at 0 so that the first page change dims dot 0.
		currentPosition = 0 ;
		pagerAdapter = new ViewPagerAdapter(pageViews, this, handler);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		for(Bitmap bp : bitmaps){
			// Null and already recycled bitmaps are skipped, so each one is recycled at most once.
			if(bp != null && !bp.isRecycled()){
				bp.recycle();
				LogUtil.e("回收","回收");
			}
		}
	}


	/**
	 * Requires dotLayout to hold at least as many ImageView children as there are guide images.
	 * Each dot is tagged with its index, the first gets the highlighted wire drawable and the rest
	 * the plain dot.
	 */
	private void initDots() {
		dots = new ImageView[guideImages.length];

		for (int i = 0; i < guideImages.length; i++) {
			dots[i] = (ImageView) dotLayout.getChildAt(i);
			dots[i].setEnabled(true);
			dots[i].setTag(i);

			if (i == 0){
				dots[0].setBackgroundResource(R.drawable.ic_news_carousel_wire);
			}
			else{
				dots[i].setBackgroundResource(R.drawable.ic_news_carousel_dot);
			}
		}
	}
	/**
	 * -1 means no page is marked yet; onPageSelected then skips dimming.
	 */
	private int currentPosition = -1;

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		LogUtil.e(this,"positon = " + position);
		// The modulo keeps the index inside the dots array; for example position 4 with 3 images
		// lights dot 1. Moving from page 0 to 1 lights dot 1, dims dot 0 and stores 1.
		dots[position % guideImages.length].setBackgroundResource(R.drawable.ic_news_carousel_wire);
		if(currentPosition != -1 ){
			dots[currentPosition % guideImages.length].setBackgroundResource(R.drawable.ic_news_carousel_dot);
		}
		currentPosition = position;
	}
}
