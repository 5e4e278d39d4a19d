/*
 * Submit click listener for RegisterActivity2. It hides the keyboard, validates the trimmed phone
 * number and code, and passes them to requestCheckCode with type 2.
 */
package com.drameto.mobile.ui.login;

import android.view.View;

import com.ralnolio.api.AppHelper;

final class RegisterSubmitListener implements View.OnClickListener {
    private RegisterActivity2 activity;
    RegisterSubmitListener( RegisterActivity2 activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
    	AppHelper.hideKeyboard(activity.getSelf(), activity.phoneInput.getWindowToken());
    	String phone = activity.phoneInput.getText().toString().trim();
		// Checks run in order (blank phone, invalid phone, blank code); each failure shows one
		// toast and sends no request. Trimming means a phone of only spaces counts as blank.
		if (AppHelper.isBlank(phone))
			AppHelper.showToast("请输入手机号");
		else if ( !AppHelper.isMobileNumber(phone)) {
			AppHelper.showToast("手机号不合法");
		} else {
			String code = activity.codeInput.getText().toString().trim();
            if (AppHelper.isBlank(code)) {
                AppHelper.showToast("请输入验证码");
                return;
            }
            activity.requestCheckCode(phone, code, 2);
		}
	}
}
