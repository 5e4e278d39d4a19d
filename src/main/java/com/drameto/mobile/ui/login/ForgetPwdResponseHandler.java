/*
 * Handles the reply to the forgot-password request. The next button is disabled when the request
 * starts and re-enabled on failure or on a non-empty reply. A status of "0" tells the user to
 * check the password sent by SMS. Any other status shows the server's message, and an unparsable
 * body shows an interface-unreachable toast.
 */
package com.drameto.mobile.ui.login;

import com.alibaba.fastjson.JSONObject;
import com.ralnolio.api.AppHelper;
import com.loopj.android.http.TextHttpResponseHandler;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.Tool;

import org.apache.http.Header;

final class ForgetPwdResponseHandler extends TextHttpResponseHandler {
	
	private ForgetPwdActivity activity;
	
	ForgetPwdResponseHandler(ForgetPwdActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onStart() {
		super.onStart();
		// Disabling here keeps the user from sending a second request while this one is in flight.
		activity.nextButton.setEnabled(false);
	}

	@Override
	public final void onSuccess(int statusCode, String result) {
		LogUtil.e("ForgetPwdActivity", "statusCode=" + statusCode + "  onSuccess" + result);
		activity.dismissLoadingDialog();
		if (AppHelper.isNotEmptyString(result)) {
			activity.nextButton.setEnabled(true);
			try {
				JSONObject json = JSONObject.parseObject(result);
				if (json.getString("status").equals("0")) {
					activity.showToast("收到短信后请查看密码");
				} else {
					activity.showToast(json.getString("msg"));
					LogUtil.e("ForgetPwdActivity", "statusCode=" + statusCode + "  onSuccess" + result);
				}
			} catch (Exception e) {
				e.printStackTrace();
				activity.showToast("接口不通");
			}
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
		LogUtil.e("ForgetPwdActivity", "failure############" + response + "===" + error.getMessage());
		Tool.showToast(activity, "请求失败，请重试");
		activity.dismissLoadingDialog();
		// Re-enabling the button after a network failure lets the user retry.
		activity.nextButton.setEnabled(true);
	}
	
}
