/*
 * Reacts to each broadcast it receives by asking its DongTaiActivityCopy to request new dynamics,
 * starting from the id_dt<userid> value stored for the current user, or "0" when no user is set.
 */
package com.drameto.mobile.ui.dynamic.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.SharePrefUtil;

public class DongTaiActivityCopy$DontTaiReceiver extends BroadcastReceiver {
	
	private DongTaiActivityCopy activity;
	
	public DongTaiActivityCopy$DontTaiReceiver(DongTaiActivityCopy activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		LogUtil.e("dongtaiactivitycopy intent = "+intent.getStringExtra("message"));
		
		String action = intent.getAction();
		intent.getStringExtra("message");
		
		action.equals("");
		
		String lastMaxId;
		if (AppConfig.currentUser != null) {
			// This uses the same key and default that the activity's onResume reads, so both paths
			// request from the same starting point.
			lastMaxId = SharePrefUtil.getString(activity.getSelf(), "id_dt"+AppConfig.currentUser.userid, "0");
		} else {
			lastMaxId = "0";
		}
		activity.requestNewDynamics(lastMaxId);
	}
}
