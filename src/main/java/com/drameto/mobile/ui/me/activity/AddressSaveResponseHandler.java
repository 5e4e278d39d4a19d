/*
 * Handles the server's reply to an address save from AddressActivity as an asynchronous text HTTP
 * callback. Both paths close the loading dialog. On success the body is parsed as JSON, and only a
 * status of "0" counts as saved. In that case the user's area goes back to the caller as the
 * RESULT_OK extra "value" and the activity finishes.
 */
package com.drameto.mobile.ui.me.activity;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.ralnolio.api.AppHelper;
import com.loopj.android.http.TextHttpResponseHandler;
import com.drameto.mobile.utils.LogUtil;

import org.apache.http.Header;

final class AddressSaveResponseHandler extends TextHttpResponseHandler {
	private AddressActivity activity;

	AddressSaveResponseHandler(final AddressActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void onSuccess(final int statusCode, final String content) {
		activity.dismissLoadingDialog();
		LogUtil.e("PersonDetailsActivity", "statusCode=" + statusCode
				+ "  onSuccess" + content);

		// An empty body stops here with no toast, after the dialog has already been dismissed.
		if (AppHelper.isNotEmptyString(content)) {
			JSONObject jsonObj;
			try {
				jsonObj = JSONObject.parseObject(content);
				// fastjson returns null for a missing status, so the equals call throws and the
				// catch below reports a save failure.
				if (!jsonObj.getString("status").equals("0")) {
					activity.showToast(jsonObj.getString("msg"));
					LogUtil.e("PersonDetailsActivity", "statusCode=" + statusCode
							+ "  onSuccess" + content);
				} else {
					activity.showToast("修改成功");
					Intent intent = new Intent(activity.getSelf(),PersonalDetailsActivity.class);
					intent.putExtra("value", activity.user.area);
					activity.setResult(Activity.RESULT_OK, intent);
					activity.finish();
				}
			}  catch (Exception e) {
				e.printStackTrace();
				activity.showToast("保存失败");
			}
		}
	}

	@Override
	public final void onFailure(final int statusCode, final Header[] headers,
			final String content, final Throwable error) {
		LogUtil.e("PersonDetailsActivity", "failure############"
				+ content + "===" + error.getMessage());
		activity.showRequestFailedToast();
		activity.dismissLoadingDialog();
	}
}
