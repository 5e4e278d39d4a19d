/*
 * Lets a list row slide sideways to uncover buttons on either side, resting closed at scroll
 * position leftDistance. The touch handlers record where each gesture starts and mark it as a drag
 * once the finger passes the touch slop. On release, a drag snaps to the nearest of three rest
 * points and a plain tap becomes a click.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.HorizontalScrollView;

/**
 * 列表行的左右滑动菜单：行内容和按钮横排在这个 HorizontalScrollView 里，
 * 合上时停在 leftDistance 处；向左滑露出右边宽 rightDistance 的按钮（如删除），
 * 向右滑露出左边宽 leftDistance 的按钮。松手时按过半与否弹到打开或合上。
 * 没有滑动的点按（没落在可点的子控件上时）当作点击本控件（OnClickListener）。
 */
public class MyScrollView2 extends HorizontalScrollView {

	private int leftDistance;	// px
	private int rightDistance;	// px
	private final int touchSlop;
	private float downX;
	private boolean moved;

	public MyScrollView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setHorizontalScrollBarEnabled(false);
	}

	/**
	 * @param left 左边菜单的宽度（dp），0 为没有
	 * @param right 右边菜单的宽度（dp）
	 */
	public void setDistance(int left, int right) {
		float density = getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel, e.g. 75 dp at density 1.5 gives 112.5 + 0.5 =
		// 113.
		leftDistance = (int) (left * density + 0.5f);
		rightDistance = (int) (right * density + 0.5f);
	}

	/**
	 * 平滑合上
	 */
	public void back() {
		smoothScrollTo(leftDistance, 0);
	}

	/**
	 * 立即合上（复用的行重新绑定时用）
	 */
	public void back2() {
		scrollTo(leftDistance, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// 按在子控件（如可点的行内容）上时 DOWN 不经过 onTouchEvent，在这里记下起点
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			moved = false;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			moved = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getX() - downX) > touchSlop) {
				moved = true;
			}
			break;
		case MotionEvent.ACTION_UP: {
			// super runs first, so snap's smooth scroll is the last motion started.
			boolean handled = super.onTouchEvent(ev);
			if (moved) {
				snap();
			} else {
				// Only a touch that never passed the slop counts as a click.
				performClick();
			}
			return handled;
		}
		case MotionEvent.ACTION_CANCEL: {
			boolean handled = super.onTouchEvent(ev);
			snap();
			return handled;
		}
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 弹到最近的停靠位置：左菜单打开、合上、右菜单打开
	 */
	private void snap() {
		int x = getScrollX();
		int target;
		// With leftDistance 120 and rightDistance 200, x below 60 snaps to 0 and x above 220 snaps
		// to 320; anything else returns to 120.
		if (x < leftDistance / 2) {
			target = 0;
		} else if (x > leftDistance + rightDistance / 2) {
			target = leftDistance + rightDistance;
		} else {
			target = leftDistance;
		}
		smoothScrollTo(target, 0);
	}
}
