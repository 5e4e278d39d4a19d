/*
 * Touch listener that stops the touched view's parent from intercepting the gesture and returns
 * false, so the view still handles the touch itself.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.view.MotionEvent;
import android.view.View;

final class PublishTouchListener implements View.OnTouchListener {
    PublishTouchListener(PublishActivity publishActivity) {}
    
	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		view.getParent().requestDisallowInterceptTouchEvent(true);
		return false;
	}
}
