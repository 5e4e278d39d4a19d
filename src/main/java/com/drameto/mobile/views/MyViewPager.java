/*
 * A ViewPager that advances itself on a timer, records each child's page position after layout,
 * and keeps the auto-advance flag across state save and restore. Attaching to a window and lifting
 * a finger post the advance task 3 s ahead. Pressing down, detaching and stopAutoFlowTimer remove
 * it, and each run of the task posts the next one. Because every post goes through
 * scheduleAutoFlow, which removes the task first, at most one copy is pending at a time.
 */
package com.drameto.mobile.views;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 广告轮播用的 ViewPager：挂到窗口上后每 3 秒自动翻到下一页（自动轮播），手指按住时暂停，
 * 松开后重新计时。stopAutoFlowTimer() 之后不再自动翻页，由使用者自己翻（如首页的 AutoScrollTask）。
 * 翻页结果通过 PositionListener 回调。实现 PagerMarker 的子 View 作为装饰 View 加入。
 */
public class MyViewPager extends ViewPager {

	private static final long AUTO_FLOW_INTERVAL = 3000;

	/**
	 * Only stopAutoFlowTimer sets this to false; restoring state copies the saved value.
	 */
	private boolean autoFlow = true;
	/**
	 * This single instance is what lets removeCallbacks find and cancel the pending post.
	 */
	private final Runnable autoFlowTask = new AutoFlowTask();

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 页面选中时回调 listener.onPositionChanged(position)
	 */
	public void setOnPageChangeListener(PositionListener listener) {
		// The wrapper replaces any listener set earlier on the ViewPager and forwards only page
		// selection.
		super.setOnPageChangeListener(new PositionPageChangeListener(listener));
	}

	/**
	 * 停止自动轮播，之后不再自动翻页
	 */
	public void stopAutoFlowTimer() {
		autoFlow = false;
		removeCallbacks(autoFlowTask);
	}

	private void scheduleAutoFlow() {
		// Removing first means repeated calls (attach, then several ACTION_UP events) leave one
		// pending task. When autoFlow is false this call only cancels.
		removeCallbacks(autoFlowTask);
		if (autoFlow) {
			postDelayed(autoFlowTask, AUTO_FLOW_INTERVAL);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		scheduleAutoFlow();
	}

	@Override
	protected void onDetachedFromWindow() {
		// The task is removed before detaching, so it cannot run on a view that is no longer in a
		// window.
		removeCallbacks(autoFlowTask);
		super.onDetachedFromWindow();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// 手指按住时不自动翻页
			removeCallbacks(autoFlowTask);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Lifting or cancelling restarts the full 3 s countdown, so a page reached by a swipe
			// stays on screen that long.
			scheduleAutoFlow();
			break;
		default:
			break;
		}
		// The event is still passed to ViewPager, so the timer handling never stops swiping.
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// Params that are not this class's LayoutParams are replaced with fresh defaults, which
		// keeps the cast below valid. generateLayoutParams(p) ignores the values in p.
		if (!checkLayoutParams(params)) {
			params = generateLayoutParams(params);
		}
		((LayoutParams) params).isDecor |= child instanceof PagerMarker;
		super.addView(child, index, params);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// 页面按位置横排，每页占 宽度 + 页间距，由左边位置反推页号
		int pageWidth = r - l + getPageMargin();
		// This guard stops a division by zero when the width plus margin is zero or negative.
		if (pageWidth <= 0) {
			return;
		}
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			if (!lp.isDecor) {
				lp.position = child.getLeft() / pageWidth;
			}
		}
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams();
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return generateDefaultLayoutParams();
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		// Both this subclass type and ViewPager's own check must pass, so addView also converts
		// plain ViewPager.LayoutParams.
		return p instanceof LayoutParams && super.checkLayoutParams(p);
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		// Children inflated from XML get this class's params directly, so no conversion is needed
		// in addView.
		return new LayoutParams(getContext(), attrs);
	}

	@Override
	public Parcelable onSaveInstanceState() {
		SavedState ss = new SavedState(super.onSaveInstanceState());
		ss.autoFlow = autoFlow;
		return ss;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		// State that was not produced by this class goes straight to ViewPager.
		if (!(state instanceof SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}
		SavedState ss = (SavedState) state;
		super.onRestoreInstanceState(ss.pagerState);
		autoFlow = ss.autoFlow;
		// A saved false flag cancels a task that onAttachedToWindow may already have posted.
		if (!autoFlow) {
			removeCallbacks(autoFlowTask);
		}
	}

	/**
	 * 子 View 的布局参数。position 是页面在适配器里的位置（每次布局后更新，装饰 View 不用）。
	 */
	public static class LayoutParams extends ViewPager.LayoutParams {
		/**
		 * Filled in by onLayout for non-decor children only.
		 */
		int position;

		public LayoutParams() {
			super();
		}

		public LayoutParams(Context context, AttributeSet attrs) {
			super(context, attrs);
		}
	}

	/**
	 * 页面信息：页面在适配器里的位置（ItemInfoPositionComparator 按它排序）。
	 */
	static class ItemInfo {
		int position;
	}

	/**
	 * 保存的状态：ViewPager 自己的状态（当前页、适配器状态）和是否还在自动轮播。
	 * ViewPager 的状态类在应用的类加载器里，所以单独按传入的 loader 读出。
	 */
	public static class SavedState extends BaseSavedState {
		Parcelable pagerState;
		boolean autoFlow;

		SavedState(Parcelable pagerState) {
			// The superclass gets EMPTY_STATE, and ViewPager's real state travels in pagerState.
			super(EMPTY_STATE);
			this.pagerState = pagerState;
		}

		/**
		 * Fields are read in the same order writeToParcel writes them: base state, pagerState,
		 * then the flag.
		 */
		SavedState(Parcel in, ClassLoader loader) {
			super(in);
			pagerState = in.readParcelable(loader);
			autoFlow = in.readInt() != 0;
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeParcelable(pagerState, flags);
			// The flag is stored as 1 or 0 and read back as true when nonzero.
			out.writeInt(autoFlow ? 1 : 0);
		}

		public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat
				.newCreator(new SavedStateCreator());
	}

	/**
	 * 自动翻到下一页，到最后一页后回到第一页，然后再等一个间隔。
	 */
	private final class AutoFlowTask implements Runnable {

		@Override
		public void run() {
			PagerAdapter adapter = getAdapter();
			// With no adapter or at most one page nothing moves, but the task still reschedules
			// itself below. Example: 4 pages with current item 3 gives next 4, which is not below
			// 4, so the pager animates to page 0.
			if (adapter != null && adapter.getCount() > 1) {
				int next = getCurrentItem() + 1;
				setCurrentItem(next < adapter.getCount() ? next : 0, true);
			}
			scheduleAutoFlow();
		}
	}

	/**
	 * 把 ViewPager 的选中回调转给 PositionListener
	 */
	private static final class PositionPageChangeListener extends SimpleOnPageChangeListener {
		private final PositionListener listener;

		PositionPageChangeListener(PositionListener listener) {
			this.listener = listener;
		}

		@Override
		public void onPageSelected(int position) {
			// Only onPageSelected is forwarded; scroll and scroll-state callbacks are ignored.
			listener.onPositionChanged(position);
		}
	}
}
