/*
 * On a click on the camera button, opens the photo dialog from CameraUtil, passing it the
 * activity's getSelf result.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.view.View;

import com.drameto.mobile.utils.CameraUtil;

/**
 * 点击相机按钮，弹出拍照对话框
 */
final class CameraClickListener implements View.OnClickListener {
	private QuanZiHotActivity activity;
	CameraClickListener(QuanZiHotActivity activity) {
	    this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		CameraUtil.showDailog(activity.getSelf());
	}
}
