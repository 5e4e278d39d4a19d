/*
 * Sorts pager children: non-decor views before decor views, and within each group by ascending
 * position.
 */
package com.drameto.mobile.views;

import android.view.View;

import java.util.Comparator;

final class DecorViewComparator implements Comparator<View> {

	@Override
	public final int compare(final View lhs, final View rhs) {
		// Every child passed in must carry MyViewPager.LayoutParams, or this cast throws
		// ClassCastException.
		final MyViewPager.LayoutParams llp = (MyViewPager.LayoutParams) lhs.getLayoutParams();
		final MyViewPager.LayoutParams rlp = (MyViewPager.LayoutParams) rhs.getLayoutParams();
		return llp.isDecor != rlp.isDecor ? (llp.isDecor ? 1 : -1) : llp.position
				- rlp.position;
	}
}
