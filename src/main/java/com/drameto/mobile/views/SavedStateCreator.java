/*
 * Creator callbacks that let the compat Parcelable machinery rebuild MyViewPager.SavedState from a
 * Parcel using the supplied class loader, and allocate typed arrays.
 */
package com.drameto.mobile.views;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreator implements
		ParcelableCompatCreatorCallbacks<MyViewPager.SavedState> {

	@Override
	public final MyViewPager.SavedState createFromParcel(final Parcel in,
			final ClassLoader loader) {
		return new MyViewPager.SavedState(in, loader);
	}

	@Override
	public final MyViewPager.SavedState[] newArray(final int size) {
		return new MyViewPager.SavedState[size];
	}
}
