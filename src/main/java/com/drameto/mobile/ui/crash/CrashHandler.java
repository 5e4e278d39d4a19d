/*
 * Catches uncaught exceptions as one shared instance. It prints and logs the throwable, stores an
 * "iscrash" flag of true in shared preferences, then starts a CrashDialogThread that shows a
 * dialog built from this handler's context. setContext must therefore be called before any crash.
 */
package com.drameto.mobile.ui.crash;

import android.content.Context;

import com.drameto.mobile.UILApplication;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.SharePrefUtil;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,由该类来接管程序,并提示程序异常退出.
 * 
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	/** Debug Log tag */
	private static final String TAG = CrashHandler.class.getSimpleName();

	/** CrashHandler实例 */
	private static CrashHandler instance = new CrashHandler();

	/**
	 * Package-private so CrashDialogThread can build its dialog from it; stays null until
	 * setContext is called.
	 */
	Context context;

	/** 保证只有一个CrashHandler实例 */
	private CrashHandler() {
	}

	/** 获取CrashHandler实例 ,单例模式 */
	public static CrashHandler getInstance() {
		return instance;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		ex.printStackTrace();
		LogUtil.e(this, "uncaughtException  = " + ex.getMessage());
		// Written before the dialog thread starts, so the flag is saved before the user can kill
		// the process from the dialog.
		SharePrefUtil.saveBoolean(UILApplication.getInstance(), "iscrash", true);
		new CrashDialogThread(this).start();
	}
}
