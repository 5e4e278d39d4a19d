/*
 * Handler built from a LoginActivity whose handleMessage ignores every message it receives.
 */
package com.drameto.mobile.ui.login;

import android.os.Handler;
import android.os.Message;

final class LoginActivityHandler extends Handler {
	
	LoginActivityHandler(LoginActivity activity) {
	}

	@Override
	public final void handleMessage(Message msg) {

	}
}
