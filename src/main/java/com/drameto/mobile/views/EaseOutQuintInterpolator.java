/*
 * Quintic ease-out: f(t) = (t-1)^5 + 1, so f(0)=0, f(1)=1, starting fast and slowing down.
 */
package com.drameto.mobile.views;

import android.view.animation.Interpolator;

final class EaseOutQuintInterpolator implements Interpolator {

	@Override
	public final float getInterpolation(final float t) {
		final float t2 = t - 1.0f;
		return t2 * t2 * t2 * t2 * t2 + 1.0f;
	}
}
