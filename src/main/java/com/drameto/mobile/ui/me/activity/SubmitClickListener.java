/*
 * Action-bar submit for ModifyPhoneActivity that acts on whichever stage is visible. In the
 * password stage it compares the typed password with the one kept in the app's preferences, sends
 * no request, and reveals the new-number stage on a match. In the new-number stage it validates
 * the number and code and then calls bindPhone with type 2.
 */
package com.drameto.mobile.ui.me.activity;

import android.view.View;

import com.ralnolio.api.AppHelper;
import com.drameto.mobile.UILApplication;
import com.drameto.mobile.config.AppConfig;

final class SubmitClickListener implements View.OnClickListener {
	private ModifyPhoneActivity activity;

	SubmitClickListener(ModifyPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		AppHelper.hideKeyboard(this.activity.getSelf(),
				this.activity.phoneInput.getWindowToken());
		// isShown is true only when the layout and all its ancestors are visible.
		if (!this.activity.passwordLayout.isShown()) {
			String phone = this.activity.phoneInput.getText().toString()
					.trim();
			if (this.activity.passwordLayout.isShown()) {
				if (AppHelper.isBlank(this.activity.codeInput.getText()
						.toString().trim())) {
					AppHelper.showToast("请输入验证码");
				} else {
					this.activity.bindPhone(AppConfig.currentUser.mtel,
							this.activity.codeInput.getText().toString().trim(), 1);
				}
			} else {
				// Checks run in order and stop at the first failure: blank number, invalid number,
				// then blank code.
				if (AppHelper.isBlank(phone)) {
					AppHelper.showToast("请输入新手机号");
				} else if (!AppHelper.isMobileNumber(phone)) {
					AppHelper.showToast("手机号不合法");
				} else {
					String code = this.activity.codeInput.getText().toString()
							.trim();
					if (AppHelper.isBlank(code)) {
						AppHelper.showToast("请输入验证码");
					} else {
						this.activity.bindPhone(phone, code, 2);
					}
				}
			}
		} else {
			String password = this.activity.passwordInput.getText().toString()
					.trim();
			if (AppHelper.isBlank(password)) {
				AppHelper.showToast("请输入密码");
			} else if (!password.equals(UILApplication.getInstance()
					.getPreference("password"))) {
				AppHelper.showToast("旧密码错误");
			} else {
				this.activity.phoneLayout.setVisibility(View.VISIBLE);
				this.activity.passwordLayout.setVisibility(View.GONE);
			}
		}
	}
}
