/*
 * Click handler that calls save on the publish activity, hides the soft keyboard for the content
 * editor's window, and then hides the picture panel.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.view.View;

import com.ralnolio.api.AppHelper;

final class KeyboardHideClickListener implements View.OnClickListener {
	private PublishActivity activity;
	
	KeyboardHideClickListener(PublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.locationView.getText().toString();
		activity.save();
		
		AppHelper.hideKeyboard(activity.getSelf(), activity.contentEdit.getWindowToken());
		activity.picturePanel.setVisibility(View.GONE);
	}
}
