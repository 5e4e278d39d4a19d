/*
 * Handles the server reply to the first-login profile submission. A reply whose "status" is not
 * "0" shows the server's "msg" and stops. A body that fails to parse shows the request-failed
 * toast instead. On success, the activity's photo URL, nickname, address and sex are copied into
 * the current user. The photo is saved as a preference, and the main tab screen opens in place of
 * this activity.
 */
package com.drameto.mobile.ui.login;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.TextHttpResponseHandler;
import com.drameto.mobile.UILApplication;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.ui.TabMainActivity;
import com.drameto.mobile.utils.LogUtil;

import org.apache.http.Header;

final class FirstLoginResponseHandler extends TextHttpResponseHandler {
	
	private FirstLoginActivity activity;
	
	FirstLoginResponseHandler(FirstLoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onSuccess(int statusCode, String result) {
		activity.dismissLoadingDialog();
		LogUtil.e("response = " + result);
		// If the status key is missing, getString yields null and equals throws, so the reply
		// lands in the catch and shows the request-failed toast.
		try {
			JSONObject json = JSONObject.parseObject(result);
			if (!json.getString("status").equals("0")) {
				activity.showToast(json.getString("msg"));
				LogUtil.e("PersonDetailsActivity", "statusCode=" + statusCode
						+ "  onSuccess" + result);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.showRequestFailedToast();
			return;
		}
		if (AppConfig.currentUser != null) {
			AppConfig.currentUser.photo = activity.photoUrl;
			AppConfig.currentUser.name = activity.nickname;
			AppConfig.currentUser.area = activity.address;
			AppConfig.currentUser.sex = activity.sex;
			// Only a non-null photo is written, so a null photo leaves any stored preference
			// unchanged.
			if (AppConfig.currentUser.photo != null) {
				UILApplication.getInstance().putPreference("photo",
						AppConfig.currentUser.photo);
			}
		}
		activity.openActivity(TabMainActivity.class);
		activity.finish();
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String response,
			Throwable error) {
		// The loading dialog is dismissed on both paths before any toast appears.
		activity.dismissLoadingDialog();
		activity.showRequestFailedToast();
		System.out.println("response = " + response);
	}
}
