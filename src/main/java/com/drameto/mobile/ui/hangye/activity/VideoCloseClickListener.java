/*
 * Title-bar close action: stops the WebView, destroys it and finishes VideoActivity, the same
 * steps as its back-key path.
 */
package com.drameto.mobile.ui.hangye.activity;

import android.view.View;

final class VideoCloseClickListener implements View.OnClickListener {
	private VideoActivity activity;

	VideoCloseClickListener(VideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.webView.stopLoading();
		activity.webView.destroy();
		activity.finish();
	}
}
