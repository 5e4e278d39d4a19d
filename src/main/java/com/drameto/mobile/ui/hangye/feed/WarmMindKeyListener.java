package com.drameto.mobile.ui.hangye.feed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.SharePrefUtil;

final class WarmMindKeyListener implements DialogInterface.OnKeyListener {
	private PublishActivity activity;
	
	WarmMindKeyListener(PublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
		// Any key, pressed or released, passes this check when a type-99 dialog is showing;
		// otherwise it returns false, so the key is not consumed.
		if (activity.dialogUtil != null && activity.dialogUtil.dialog.isShowing() && activity.dialogUtil.type == 99) {
			SharePrefUtil.saveBoolean(activity.getSelf(), "warmMind", false);
			activity.dialogUtil.dismiss();
			LogUtil.e("warmMind", "" + SharePrefUtil.getBoolean(activity.getSelf(), "warmMind", false));
			return true;
		}
		return false;
	}
}
