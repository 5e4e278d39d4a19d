/*
 * Save button for the remark editor. It trims the input and hides the keyboard, then rejects empty
 * text or text over 16 characters with a toast. Otherwise it passes the activity's type and the
 * text to saveRemark.
 */
package com.drameto.mobile.ui.me.activity;

import android.view.View;

import com.ralnolio.api.AppHelper;

final class RemarkSaveClickListener implements View.OnClickListener {

	private EditBeiZhuMingActivity activity;

	RemarkSaveClickListener(final EditBeiZhuMingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		String value = activity.nameInput.getText().toString().trim();
    	AppHelper.hideKeyboard(activity.getSelf(), activity.nameInput.getWindowToken());
		if (!AppHelper.isNotEmptyString(value)) {
			activity.showToast("请输入信息");
			return;
		}
		// length counts UTF-16 units, so 16 Chinese characters pass and a 17th is rejected.
		if (value.length() > 16) {
			activity.showToast("备注不能超过16个字符");
			return;
		}
		activity.saveRemark(activity.type, value);
	}
}
