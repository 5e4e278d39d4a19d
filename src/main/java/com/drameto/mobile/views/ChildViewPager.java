/*
 * A ViewPager that, once its own drag detection decides to take over a gesture, asks its ancestors
 * to stop intercepting touches, so a swipe stays with this pager when it sits inside another
 * scrolling or paging container.
 */
package com.drameto.mobile.views;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ChildViewPager extends ViewPager {

	PointF downP = new PointF();
	PointF curP = new PointF();
	
	SingleTouchListener onSingleTouchListener;

	public ChildViewPager(Context context) {
		super(context);
	}

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent arg0) {
		boolean b = super.onInterceptTouchEvent(arg0);
		// super returns true only once the pager has recognised a drag; from then on the parents
		// leave the gesture to this view until it ends.
		if (b == true) {
			this.getParent().requestDisallowInterceptTouchEvent(true);
		}
		return b;
	}

	public void onSingleTouch() {
		if (onSingleTouchListener != null) {
			// the listener interface declares no callback to invoke
			SingleTouchListener listener = onSingleTouchListener;
		}
	}

	public void setOnSingleTouchListener(SingleTouchListener onSingleTouchListener) {
		this.onSingleTouchListener = onSingleTouchListener;
	}
}
