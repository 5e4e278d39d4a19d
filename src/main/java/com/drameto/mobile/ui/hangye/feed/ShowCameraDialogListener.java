/*
 * Click handler that opens the camera dialog with the activity's own context; it passes no
 * position and changes no state.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.view.View;

import com.drameto.mobile.utils.CameraUtil;

// 显示相机弹出窗
final class ShowCameraDialogListener implements View.OnClickListener {
	private MeiFaQuanActivity activity;
	ShowCameraDialogListener(MeiFaQuanActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		CameraUtil.showDailog(activity.getSelf());
	}
}
