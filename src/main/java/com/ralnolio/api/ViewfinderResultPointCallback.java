package com.ralnolio.api;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.ralnolio.view.ViewfinderView;

/**
 * Passes the points the decoder finds on a frame to the viewfinder, which draws them over the
 * preview. Called on the decode thread.
 */
final class ViewfinderResultPointCallback implements ResultPointCallback {

	private final ViewfinderView viewfinderView;

	ViewfinderResultPointCallback(ViewfinderView viewfinderView) {
		this.viewfinderView = viewfinderView;
	}

	@Override
	public void foundPossibleResultPoint(ResultPoint point) {
		viewfinderView.addPossibleResultPoint(point);
	}
}
