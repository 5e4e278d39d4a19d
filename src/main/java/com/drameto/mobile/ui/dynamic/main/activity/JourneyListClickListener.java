/*
 * Opens the journey list only when there is a current user whose bindid is not "0". With no
 * current user or a bindid of "0", it shows the same prompt toast and opens nothing.
 */
package com.drameto.mobile.ui.dynamic.main.activity;

import android.view.View;

import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.ui.dynamic.yuyue.activity.JourneyListActivity;

final class JourneyListClickListener implements View.OnClickListener {
	private DongTaiActivityCopy copy;

	JourneyListClickListener(DongTaiActivityCopy copy) {
		this.copy = copy;
	}

	@Override
	public void onClick(View v) {
		if (AppConfig.currentUser == null) {
			copy.showToast("请您绑定收银");
		} else if (AppConfig.currentUser.bindid.equals("0")) {
			copy.showToast("请您绑定收银");
		} else {
			copy.openActivity(JourneyListActivity.class);
		}
	}
}
