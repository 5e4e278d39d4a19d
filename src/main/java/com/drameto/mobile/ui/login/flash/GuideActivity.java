/*
 * Shows the first-run guide as a ViewPager of pages built from two parallel arrays of images and
 * captions. initVariables looks up the views. initViews inflates one item_guide page per image and
 * hands the list to GuidePagerAdapter. initListeners wires up page changes, the next button and
 * the skip button. The skip button's listener is built from the page-change listener, so skipping
 * and leaving the last page take the same path. enterApp then opens Flash2Activity and closes this
 * screen.
 */
package com.drameto.mobile.ui.login.flash;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drameto.mobile.R;
import com.drameto.mobile.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 第一次启动的引导页。页数要与 indicatorLayout 的圆点数相同，GuidePageChangeListener 用圆点数判断最后一页。
 */
public class GuideActivity extends BaseActivity {

	/**
	 * Each image pairs with the caption at the same index in PAGE_TEXTS. initViews loops over this
	 * array's length, so PAGE_TEXTS needs at least as many entries.
	 */
	private static final int[] PAGE_IMAGES = { R.drawable.guide_one, R.drawable.guide_two, R.drawable.guide_three };
	private static final String[] PAGE_TEXTS = { "动态：生日、预约、行程一目了然", "管理：顾客和消费记录随手可查", "行业：在发型圈分享你的作品" };

	ViewPager viewPager;
	/** 圆点指示器 */
	ViewGroup indicatorLayout;
	/** 跳过，最后一页时隐藏 */
	View skipButton;
	List<View> pages = new ArrayList<View>();
	private View nextButton;

	/**
	 * 有广告图（"login"/"url"）时先进广告闪屏，再由它进登录页
	 */
	static void enterApp(GuideActivity activity) {
		// Finishing after the launch takes the guide off the back stack, so Back from the splash
		// does not return here.
		activity.openActivity(Flash2Activity.class);
		activity.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_flash_guide);
	}

	@Override
	protected final void initVariables() {
		viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
		indicatorLayout = (ViewGroup) findViewById(R.id.guide_dots);
		skipButton = findViewById(R.id.btn_skip);
		nextButton = findViewById(R.id.btn_next);
	}

	@Override
	public final void initViews() {
		LayoutInflater inflater = LayoutInflater.from(this);
		for (int i = 0; i < PAGE_IMAGES.length; i++) {
			// Inflated without a parent. GuidePagerAdapter receives the finished list and places
			// the pages.
			View page = inflater.inflate(R.layout.item_guide, null);
			((ImageView) page.findViewById(R.id.iguide_img)).setImageResource(PAGE_IMAGES[i]);
			((TextView) page.findViewById(R.id.iguide_text)).setText(PAGE_TEXTS[i]);
			pages.add(page);
		}
		viewPager.setAdapter(new GuidePagerAdapter(this, pages));
		skipButton.setVisibility(View.VISIBLE);
	}

	@Override
	protected final void initListeners() {
		// Kept in a local variable so the same instance can also back the skip button's listener
		// below.
		GuidePageChangeListener pageChangeListener = new GuidePageChangeListener(this);
		viewPager.setOnPageChangeListener(pageChangeListener);
		nextButton.setOnClickListener(new GuideNextClickListener(this));
		// 跳过与点最后一页相同：记下已看过引导页并进入
		skipButton.setOnClickListener(new GuideEnterClickListener(pageChangeListener));
	}

	@Override
	public void onClick(View v) {
	}
}
