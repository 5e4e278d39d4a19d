/*
 * Shows a feature introduction as a ViewPager of full-screen images, one per entry in
 * guideImageIds, with a row of dot indicators that follows the selected page. onCreate decodes
 * each image, wraps it in a center-cropped ImageView, hands the pages and a handler to
 * ViewPagerAdapter, then slides the root layout in. The decoded bitmaps are also kept in a list so
 * that onDestroy can recycle them.
 */
package com.drameto.mobile.ui.me.setting;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.drameto.mobile.R;
import com.drameto.mobile.ui.BaseActivity;
import com.drameto.mobile.ui.holder.ActionBarHolder;
import com.drameto.mobile.utils.ImageUtil;
import com.drameto.mobile.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能介绍
 * 
 */
public class IntroductionActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
	private ViewPager viewPager; // viewPager
	private List<View> guidePages; // 引导页集合
	private ViewPagerAdapter pagerAdapter;// pagerAdapter
	/**
	 * Its length sets both the page count and the indicator count, so the indicator container must
	 * hold at least that many ImageView children.
	 */
	private int[] guideImageIds = { R.drawable.welcome_one_1, R.drawable.welcome_one_2,
			R.drawable.welcome_one_3 }; // 参照使用引导图片
	private List<Bitmap> guideBitmaps = new ArrayList<Bitmap>();
	private LinearLayout indicatorContainer; // 指示器
	private ImageView[] indicators; // 指示器图片
	/**
	 * Passed to ViewPagerAdapter together with this activity.
	 */
	private Handler pageHandler = new IntroToggleHandler(this);
	RelativeLayout rootLayout;

	/**
	 * Lets other classes in the package run the private slide animation.
	 */
	static void startSlideAnimation(IntroductionActivity activity, int action) {
		activity.playSlideAnimation(action);
	}

	@Override
	protected final void initListeners() {

	}

	@Override
	public final void initVariables() {
		this.viewPager = (ViewPager) findViewById(R.id.gui_viewPager);
		this.indicatorContainer = (LinearLayout) findViewById(R.id.ll_guide_indicator_container);
		rootLayout = (RelativeLayout) findViewById(R.id.welcome_one);

	}

	@Override
	public final void initViews() {

	}

	Runnable pageRunnable = new IntroHideRunnable(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_introduction);
		ImageUtil.clearCache();
		// Called right after setContentView because viewPager and rootLayout, used below, are
		// found there.
		initVariables();
		titleBar = new ActionBarHolder(findViewById(R.id.title_bar));
		titleBar.applyButtonState("关于星果", R.drawable.market_arrow, null, "功能介绍");
		titleBar.messageView.setCompoundDrawablesWithIntrinsicBounds(null,
				null, null, null);
		titleBar.leftButton.setOnClickListener(new FinishClickListener(this));
		viewPager.setOnPageChangeListener(this);
		guidePages = new ArrayList<View>();
		// 装载页面
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		for (int i = 0; i < guideImageIds.length; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(params);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
					guideImageIds[i]);
			imageView.setImageBitmap(bitmap);
			guideBitmaps.add(bitmap);
			// 装入list集合
			guidePages.add(imageView);
		}
		setupIndicators();
		// Page 0 is marked current before the pager is attached, replacing the field's -1 start,
		// so the first selection resets indicator 0.
		this.currentPage = 0;
		pagerAdapter = new ViewPagerAdapter(guidePages, this, pageHandler);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		playSlideAnimation(1);
	}

	private void setupIndicators() {

		indicators = new ImageView[this.guideImageIds.length];
		for (int i = 0; i < guideImageIds.length; i++) {
			this.indicators[i] = ((ImageView) this.indicatorContainer
					.getChildAt(i));
			this.indicators[i].setEnabled(true);
			this.indicators[i].setTag(Integer.valueOf(i));
			// 设置选中状态
			if (i == 0) {
				this.indicators[0].setBackgroundResource(R.drawable.showgif0);
			} else {
				this.indicators[i].setBackgroundResource(R.drawable.showgif1);
			}
		}
	}

	/** 当前页码 */
	private int currentPage = -1;

	private ActionBarHolder titleBar;

	@Override
	public void onClick(View arg0) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int positon) {

		LogUtil.e(this, "positon = " + positon);

		// Positions are taken modulo the image count, so with three images position 4 highlights
		// indicator 1. The previous page's indicator is reset unless no page has been recorded
		// yet.
		indicators[positon % guideImageIds.length]
				.setBackgroundResource(R.drawable.showgif0);
		if (currentPage != -1) {
			indicators[currentPage % guideImageIds.length]
					.setBackgroundResource(R.drawable.showgif1);
		}

		currentPage = positon;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		for (Bitmap bitmap : guideBitmaps) {
			// Null and already recycled bitmaps are skipped, so each bitmap is recycled at most
			// once.
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
				LogUtil.e("回收", "回收");
			}
		}
	}

	/**
	 * 使用Animation动画移动显示或隐藏布局
	 * 
	 * @param action 为 1 时使用进入动画，否则使用退出动画
	 */
	private void playSlideAnimation(int action) {
		AnimationSet animationSet;
		// Only action 1 loads the up-in animation, and any other value loads the down-out one. The
		// listener gets the same action, and the loaded resource must have a set at its root or
		// the cast fails.
		if (action == 1) {
			animationSet = (AnimationSet) AnimationUtils.loadAnimation(this,
					R.anim.welcome_bar_up_in);

		} else {
			animationSet = (AnimationSet) AnimationUtils.loadAnimation(this,
					R.anim.welcome_bar_down_out);

		}
		animationSet.setAnimationListener(new BarAnimationListener(this,action));
		rootLayout.startAnimation(animationSet);
	}

}
