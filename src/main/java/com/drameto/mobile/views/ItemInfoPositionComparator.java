/*
 * Orders MyViewPager.ItemInfo entries by ascending position, by subtracting one position from the
 * other.
 */
package com.drameto.mobile.views;

import java.util.Comparator;

final class ItemInfoPositionComparator implements Comparator<MyViewPager.ItemInfo> {

	@Override
	public final int compare(MyViewPager.ItemInfo lhs, MyViewPager.ItemInfo rhs) {
		return lhs.position - rhs.position;
	}
}
