/*
 * Check listener that writes the checkbox state to the "warmMind" shared preference, using the
 * context held by its WarmMindView.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.widget.CompoundButton;

import com.drameto.mobile.utils.SharePrefUtil;

final class WarmMindCheckListener implements CompoundButton.OnCheckedChangeListener {
	private WarmMindView holder;
	
	WarmMindCheckListener(WarmMindView holder) {
		this.holder = holder;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			SharePrefUtil.saveBoolean(holder.context, "warmMind", true);
		} else {
			SharePrefUtil.saveBoolean(holder.context, "warmMind", false);
		}
	}
}
