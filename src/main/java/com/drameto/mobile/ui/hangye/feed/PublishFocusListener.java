/*
 * Focus listener for the publish screen's input that toggles picturePanel and emojiContainer as
 * focus comes and goes.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.view.View;

import com.ralnolio.api.AppHelper;
import com.drameto.mobile.utils.LogUtil;

final class PublishFocusListener implements View.OnFocusChangeListener {
	private PublishActivity activity;
	
	PublishFocusListener(PublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			//打开键盘 操作隐藏或者显示
			if ((Boolean)activity.picturePanel.getTag()) {
				activity.picturePanel.setTag(false);
			} else {
				activity.picturePanel.setVisibility(View.VISIBLE);
				activity.emojiContainer.setVisibility(View.GONE);
				LogUtil.e(this, " ----------------");
			}
		} else {
			//隐藏键盘
			LogUtil.e(this, " ==============");
			AppHelper.hideKeyboard(activity.getSelf(), activity.contentEdit.getWindowToken());
			activity.emojiContainer.setVisibility(View.VISIBLE);
		}
	}
}
