/*
 * Handles the response to a collection-add request for its activity: every outcome dismisses the
 * loading dialog, failures show a toast, and a "0" status returns RESULT_OK and finishes the
 * activity.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.ralnolio.api.AppHelper;
import com.loopj.android.http.TextHttpResponseHandler;
import com.drameto.mobile.utils.LogUtil;

import org.apache.http.Header;

final class MfqResponseHandler extends TextHttpResponseHandler {

	private MFQCollectionActivity activity;

	MfqResponseHandler(MFQCollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int statusCode, String content) {
		LogUtil.e("fxk onSuccess = " + content);
		// An empty body only closes the loading dialog, with no toast.
		if (!AppHelper.isNotEmptyString(content)) {
			activity.dismissLoadingDialog();
			return;
		}
		JSONObject jsonObj;
		try {
			jsonObj = JSONObject.parseObject(content);
		} catch (Exception e) {
			e.printStackTrace();
			activity.dismissLoadingDialog();
			activity.showRequestFailedToast();
			return;
		}
		String status = jsonObj.getString("status");
		// Any status other than "0" is an error, and the server-supplied msg is shown.
		if (!status.equals("0")) {
			activity.dismissLoadingDialog();
			activity.showToast(jsonObj.getString("msg"));
			LogUtil.e("FaXingQuanModelActivity", "statusCode=" + statusCode
					+ "  onSuccess" + content);
			return;
		}
		activity.dismissLoadingDialog();
		activity.showToast("成功");
		Intent intent = new Intent(activity.getSelf(),
				MFQDetailsActivity.class);
		// The intent is handed to setResult, not started, so it only carries the isSuccess extra
		// back to the activity that launched this one.
		intent.putExtra("isSuccess", true);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			String content, Throwable error) {
		activity.dismissLoadingDialog();
		activity.showToast("请求失败请重试");
	}
}
