/*
 * Handles the server reply to the consumption edit request for ConsumeAddOrEditActivity. Both
 * outcomes dismiss the activity's progressDialog2 if it is showing. The failure path resets
 * uploadIndex to 0. A success reply with status "0" also resets it, sets the global
 * AppConfig.isUpdating flag and finishes the activity.
 */
package com.drameto.mobile.ui.manager.consume.activity;

import com.alibaba.fastjson.JSONObject;
import com.ralnolio.api.AppHelper;
import com.loopj.android.http.TextHttpResponseHandler;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.utils.LogUtil;

import org.apache.http.Header;

final class ConsumeEditHandler extends TextHttpResponseHandler {
	private ConsumeAddOrEditActivity activity;

	ConsumeEditHandler(final ConsumeAddOrEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(final int statusCode, final String content) {
		LogUtil.e("FaXingQuanUpLoadActivity", "statusCode=" + statusCode
				+ "  onSuccess" + content);
		if (activity.progressDialog2 != null
				&& activity.progressDialog2.isShowing()) {
			activity.progressDialog2.dismiss();
		}
		// An empty body returns after the dialog is dismissed, leaving uploadIndex and the
		// activity as they are.
		if ((!AppHelper.isNotEmptyString(content)))
			return;
		JSONObject object = JSONObject.parseObject(content);
		if (object.getString("status").equals("0")) {
			activity.showToast("修改成功");
			activity.uploadIndex = 0;
			AppConfig.isUpdating = true;
			activity.finish();

		} else {
			// Any other status shows the server's msg text and keeps the activity open.
			activity.showToast(object.getString("msg"));
			LogUtil.e("FaXingQuanUpLoadActivity", "statusCode=" + statusCode
					+ "  onSuccess" + content);
		}
	}

	@Override
	public final void onFailure(final int statusCode, final Header[] headers,
			final String content, final Throwable error) {
		LogUtil.e("FaXingQuanUpLoadActivity", "failure############" + content
				+ "===" + error.getMessage());
		activity.showToast("请求失败，请重试");
		if (activity.progressDialog2 != null
				&& activity.progressDialog2.isShowing()) {
			activity.progressDialog2.dismiss();
		}
		activity.uploadIndex = 0;
	}
}
