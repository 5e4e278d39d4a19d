/*
 * Click handler that only makes the publish activity's picturePanel visible and never hides it.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.view.View;

final class PublishClickListener implements View.OnClickListener {
	
	private PublishActivity activity;
	
	PublishClickListener(PublishActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.picturePanel.setVisibility(View.VISIBLE);
	}
}
