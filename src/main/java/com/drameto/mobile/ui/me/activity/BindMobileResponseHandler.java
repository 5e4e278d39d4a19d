/*
 * Handles the server reply to a bind request from ModifyPhoneActivity.bindPhone and works directly
 * on that activity's views, countdown fields and user. The type given at construction picks the
 * branch: 2 completes binding the new number, and any other value moves the screen to the
 * new-number stage.
 */
package com.drameto.mobile.ui.me.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ralnolio.api.AppHelper;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.drameto.mobile.R;
import com.drameto.mobile.ui.login.FirstLoginActivity;

import org.apache.http.Header;
import org.json.JSONObject;

final class BindMobileResponseHandler extends JsonHttpResponseHandler {
	private ModifyPhoneActivity activity;
	private final int type;

	BindMobileResponseHandler(ModifyPhoneActivity activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			String content, Throwable throwable) {
		this.activity.dismissLoadingDialog();
		AppHelper.showToast("请求失败，请重新再试");
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers,
			JSONObject json) {
		// optInt returns 0 when status is missing or not a number, so such a reply also takes this
		// success path.
		if (json.optInt("status") == 0) {
			if (type == 2) {
				// Stops the resend countdown. Nulling both fields lets ModifyPhoneActivity.onClick
				// send a code again.
				if (activity.countdownTimer != null) {
					activity.countdownTimer.cancel();
					activity.countdownTask.cancel();
					activity.countdownTimer = null;
					activity.countdownTask = null;
				}
				// 101 is the first-login case: the new number goes back as the result instead of
				// being saved to the profile. The result intent only reaches the caller's
				// onActivityResult; naming FirstLoginActivity does not start it.
				if (101 == activity.type.intValue()) {
					activity.dismissLoadingDialog();
					Intent intent = new Intent(activity.getSelf(),
							FirstLoginActivity.class);
					intent.putExtra("type", "1");
					intent.putExtra("value", activity.phoneInput.getText()
							.toString().trim());
					activity.setResult(Activity.RESULT_OK, intent);
					activity.finish();
				} else {
					// The loading dialog stays up here; EditUserInfoResponseHandler dismisses it
					// when the profile save returns.
					activity.user.mtel = activity.phoneInput.getText()
							.toString().trim();
					activity.saveUserInfo();
				}

			} else {

				// Resets the form for typing a new number and stops any running countdown so a
				// fresh code can be requested.
				activity.dismissLoadingDialog();
				activity.phoneLayout.setVisibility(View.VISIBLE);
				activity.passwordLayout.setVisibility(View.GONE);

				if (activity.countdownTimer != null) {
					activity.countdownTimer.cancel();
					activity.countdownTask.cancel();
					activity.countdownTimer = null;
					activity.countdownTask = null;
				}
				activity.phoneInput.setText("");
				activity.codeInput.setText("");
				activity.codeInput.clearFocus();
				activity.phoneInput.requestFocus();
				activity.sendCodeButton.setText("点击发送验证码");
				activity.sendCodeButton
						.setBackgroundResource(R.drawable.btn_login);
			}

		} else {
			activity.dismissLoadingDialog();
			AppHelper.showToast(json.optString("msg"));
		}
	}
}
