/*
 * Validates the five picker fields before submitting a collection: they are checked in the order
 * style, length, curl, color, sex, and the first empty one shows its prompt toast and stops the
 * check.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.view.View;

import com.ralnolio.api.AppHelper;

final class SubmitClickListener implements View.OnClickListener {

	private MFQCollectionActivity activity;

	SubmitClickListener(MFQCollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 风格
		if (!AppHelper
				.isNotEmptyString(MFQCollectionActivity.getViewText(activity.styleText))) {
			activity.showToast("请选择风格");
			// 长度
		} else if (!AppHelper
				.isNotEmptyString(MFQCollectionActivity.getViewText(activity.lengthText))) {
			activity.showToast("请选择长度");
			// 卷度
		} else if (!AppHelper
				.isNotEmptyString(MFQCollectionActivity.getViewText(activity.curlText))) {
			activity.showToast("请选择卷度");
			// 颜色
		} else if (!AppHelper
				.isNotEmptyString(MFQCollectionActivity.getViewText(activity.colorText))) {
			activity.showToast("请选择颜色");
			// 性别
		} else if (!AppHelper
				.isNotEmptyString(MFQCollectionActivity.getViewText(activity.sexText))) {
			activity.showToast("请选择性别");
		} else {
			// addCollect runs only when all five texts are non-empty; one click reports at most
			// one missing field.
			activity.addCollect();
		}
	}
}
