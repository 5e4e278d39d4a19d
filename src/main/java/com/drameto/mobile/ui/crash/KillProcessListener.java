/*
 * Handles the crash dialog's button by calling CloseMe.close and then killing the current process;
 * the constructor ignores its thread argument.
 */
package com.drameto.mobile.ui.crash;

import android.content.DialogInterface;

import com.drameto.mobile.utils.CloseMe;

class KillProcessListener implements android.content.DialogInterface.OnClickListener {

	KillProcessListener(final CrashDialogThread thread) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		CloseMe.close();
		android.os.Process.killProcess(android.os.Process.myPid());
		dialog.cancel();
	}
}
