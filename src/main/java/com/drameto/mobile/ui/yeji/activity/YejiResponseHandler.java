/*
 * Handles the text reply of an HTTP request for YejiMainActivity: on success it logs the body and
 * hands it to the activity's static showResult, on failure it logs and shows a failure toast.
 */
package com.drameto.mobile.ui.yeji.activity;

import com.loopj.android.http.TextHttpResponseHandler;
import com.drameto.mobile.utils.LogUtil;

import org.apache.http.Header;

final class YejiResponseHandler extends TextHttpResponseHandler {
	private YejiMainActivity activity;

	YejiResponseHandler(YejiMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int statusCode, String content) {
		LogUtil.i("YejiMainActivity", "onSuccess############" + content);
		YejiMainActivity.showResult(activity, content);
		// The loading dialog is closed on both paths, each time after the result or the toast has
		// been handled.
		activity.dismissLoadingDialog();
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String content,
			Throwable error) {
		LogUtil.i("YejiMainActivity", "failure############" + content);
		activity.showRequestFailedToast();
		activity.dismissLoadingDialog();
	}

}
