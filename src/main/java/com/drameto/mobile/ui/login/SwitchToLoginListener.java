/*
 * Opens LoginActivity2 from the re-login prompt, then finishes the prompt so that pressing back
 * from login does not return to it.
 */
package com.drameto.mobile.ui.login;

import android.content.Intent;
import android.view.View;

/**
 * 确定：关闭提示，打开重新登录页
 */
final class SwitchToLoginListener implements View.OnClickListener {

	private AgainLoginDialogActivity activity;

	SwitchToLoginListener(AgainLoginDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity, LoginActivity2.class));
		activity.finish();
	}
}
