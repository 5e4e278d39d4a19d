/*
 * Broadcast receiver that answers every broadcast it gets by starting AgainLoginDialogActivity.
 */
package com.drameto.mobile.ui.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 *      再次登录广播接收器
 */
public class AgainLoginReceiver extends BroadcastReceiver {

	private static final String TAG = AgainLoginReceiver.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		
		Intent againLoginIntent = new Intent(context,AgainLoginDialogActivity.class);
		// The receiver's Context need not be an Activity, and starting an activity from a
		// non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
		againLoginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    context.startActivity(againLoginIntent);
	}	

}
