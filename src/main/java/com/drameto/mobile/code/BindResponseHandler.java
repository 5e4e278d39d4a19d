/*
 * Handles the server reply to the bind request that CaptureActivity posts after scanning a type 3
 * code. On a status "0" reply it copies bindid, bindshop and bindtime into the current user and
 * returns RESULT_OK with the bound account's id, name and tag. It then finishes the scan screen
 * and sets CustomerListActivity.firstLoad. Any other status closes the screen with the server's
 * msg text. An empty or unparsable body only toasts a failure and leaves the screen open.
 */
package com.drameto.mobile.code;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.ralnolio.api.AppHelper;
import com.loopj.android.http.TextHttpResponseHandler;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.ui.manager.customer.activity.CustomerListActivity;
import com.drameto.mobile.utils.LogUtil;

import org.apache.http.Header;

final class BindResponseHandler extends TextHttpResponseHandler {
	private CaptureActivity activity;

	BindResponseHandler(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int statusCode, String responseString) {
		LogUtil.e(this, "responseString=" + responseString);
		activity.dismissLoadingDialog();

		// An empty body skips parsing and only toasts a failure, without finishing the activity.
		if (AppHelper.isNotEmptyString(responseString)) {
			try {
				JSONObject jsonObject = JSONObject.parseObject(responseString);
				// Only the exact string "0" counts as success; a missing status gives null here,
				// and the NullPointerException lands in the catch below as a failure toast.
				if (jsonObject.getString("status").equals("0")) {
					// The data field is a JSON string of its own, so it is parsed a second time.
					JSONObject shopInfo = JSONObject.parseObject(jsonObject.getString("data"));
					// With no logged-in user the bind fields are not stored, but the result is
					// still returned to the caller.
					if (AppConfig.currentUser != null) {
						AppConfig.currentUser.bindid = shopInfo.getString("bindid");
						AppConfig.currentUser.bindshop = shopInfo.getString("bindshop");
						AppConfig.currentUser.bindtime = shopInfo.getString("bindtime");
					}
					Intent intent = new Intent();
					intent.putExtra("isSuccess", true);
					// BindActivity (request 101) reads these for its confirmation: the bound account,
					// its name and whether it is the BOSS account (tag "1").
					intent.putExtra("isSysReturn", true);
					intent.putExtra("id", shopInfo.getString("bindid"));
					intent.putExtra("name", shopInfo.getString("name"));
					intent.putExtra("tag", shopInfo.getString("tag"));
					// setResult has to come before finish so that the caller receives the extras.
					activity.setResult(Activity.RESULT_OK, intent);
					activity.finish();
					AppHelper.showToast("绑定成功");
					CustomerListActivity.firstLoad = true;
				} else {
					// A non-zero status still closes the scan screen and shows the server's msg as
					// the reason.
					activity.finish();
					AppHelper.showToast(jsonObject.getString("msg"));
					LogUtil.e("statusCode=" + statusCode + "  onSuccess" + responseString);
				}
			} catch (Exception e) {
				e.printStackTrace();
				activity.showToast("绑定失败");
			}
		} else {
			activity.showToast("绑定失败");
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

		LogUtil.e("failure############" + responseString + "===" + throwable.getMessage());
		// The loading dialog shown before the request is dismissed on both success and failure.
		activity.dismissLoadingDialog();
		activity.showRequestFailedToast();
	}
}
