/*
 * Shows a non-cancelable "program exited abnormally" alert on its own thread, built from the
 * context held by the CrashHandler. The one button is handled by KillProcessListener, which ends
 * the process. The thread needs its own Looper so the dialog can be created and can receive
 * clicks.
 */
package com.drameto.mobile.ui.crash;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.WindowManager;

import com.drameto.mobile.utils.LogUtil;

/**
 * 打印一个Dialog
 * 
 */
class CrashDialogThread extends Thread {

	private CrashHandler owner;

	CrashDialogThread(CrashHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// Dialog creation needs a Looper on the current thread, and a fresh Thread has none, so
		// one is prepared here before the builder runs.
		Looper.prepare();
		AlertDialog dialog = new AlertDialog.Builder(owner.context).setTitle("提示").setCancelable(false).setMessage("程序异常退出")
				.setNeutralButton("确定", new KillProcessListener(this)).create();
		// Without an Activity there is no window token, so the window is given a system type; the
		// second setType replaces the first.
		if (!(owner.context instanceof Activity)) {
			dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_DIALOG);
			dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		}
		dialog.show();
		// Blocks here, dispatching the dialog's events, until the looper quits; the log line below
		// runs only after that.
		Looper.loop();
		LogUtil.e(this, "---------------------");
	}

}
