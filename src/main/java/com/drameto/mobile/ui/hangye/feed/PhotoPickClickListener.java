package com.drameto.mobile.ui.hangye.feed;

import android.view.View;

import com.drameto.mobile.R;
import com.drameto.mobile.utils.CameraUtil;

final class PhotoPickClickListener implements View.OnClickListener {
	private PublishActivity activity;
	
	PhotoPickClickListener(PublishActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// The view's R.id.activity_publish_mask tag must be an Integer; it sets the index before the dialog
		// opens.
		activity.setIndex((Integer) v.getTag(R.id.activity_publish_mask));		
		CameraUtil.showDailog(activity.getSelf());
	}
}
