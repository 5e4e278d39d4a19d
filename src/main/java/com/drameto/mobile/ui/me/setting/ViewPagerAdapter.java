/*
 * Serves a fixed list of prebuilt views to a ViewPager, one page per list entry. A view is
 * attached when the pager asks for its position and removed when the pager releases it. Each
 * attached page gets a click listener bound to this adapter, and dispatchClick forwards a message
 * code to the handler given at construction.
 */
package com.drameto.mobile.ui.me.setting;

import android.content.Context;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.drameto.mobile.utils.LogUtil;

import java.util.List;

/**
 * 类描述： viewpager 适配器函数
 * */

public final class ViewPagerAdapter extends PagerAdapter {

	/**
	 * Indexed by page position; the same view object is attached and detached again as the pager
	 * moves.
	 */
	private List<View> views;
	Handler handler;

	public ViewPagerAdapter(List<View> views, Context context,Handler h) {
		this.views = views;
		this.handler=h;
	}

	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager) arg0).removeView(views.get(arg1));
		LogUtil.e("viewpager adapter ", "destroyItem  position = "+arg1);
	}

	@Override
	public void finishUpdate(View arg0) {}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(View arg0, int arg1) {
		View view=views.get(arg1);
		// Full-size params make each page fill the pager; the returned view is also the page key
		// that isViewFromObject compares by identity.
		view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
		((ViewPager) arg0).addView(view, 0);
		view.setOnClickListener(new ReloadClickListener(this));
		return view;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so it
		// destroys and re-instantiates them.
		return POSITION_NONE;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
		super.restoreState(arg0, arg1);
	}

	@Override
	public Parcelable saveState() {
		return super.saveState();
	}

	@Override
	public void startUpdate(View arg0) {
	}

	/**
	 * 页面点击：把消息 what 发给创建者传入的 handler
	 */
	static void dispatchClick(ViewPagerAdapter adapter, int what) {
		adapter.handler.sendEmptyMessage(what);
	}



}
