/*
 * Closes ModifyPhoneActivity from the action bar's left button after hiding the keyboard; no
 * result is set, so the caller gets RESULT_CANCELED.
 */
package com.drameto.mobile.ui.me.activity;

import android.view.View;

import com.ralnolio.api.AppHelper;

final class CancelClickListener implements View.OnClickListener {
	private ModifyPhoneActivity activity;

	CancelClickListener(ModifyPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		AppHelper.hideKeyboard(this.activity.getSelf(),
				this.activity.phoneInput.getWindowToken());
		this.activity.finish();
	}
}
