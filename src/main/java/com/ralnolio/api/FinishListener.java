/*
 * Finishes the given activity from any of three paths: a dialog being cancelled, a dialog button
 * being clicked, or being run as a task, as AppHelper's inactivity timer does.
 */
package com.ralnolio.api;

import android.app.Activity;
import android.content.DialogInterface;

public final class FinishListener implements
		DialogInterface.OnCancelListener, DialogInterface.OnClickListener, Runnable {

	private final Activity activity;

	public FinishListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.finish();
	}

	@Override
	public final void onClick(DialogInterface dialog, int i) {
		activity.finish();
	}

	@Override
	public final void run() {
		activity.finish();
	}
}
