/*
 * Routes three message codes on the activity's UI-thread handler. Code 100 opens the tapped user's
 * profile, and 200 shows the loading dialog and starts loadData. Code 101 clears the tapped item's
 * saved row, opens MFQDetailsActivity, and removes the item from the list a second later through
 * RemoveItemTask.
 */
package com.drameto.mobile.ui.dynamic.mfq;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.ralnolio.api.AppHelper;
import com.drameto.mobile.bean.DTMfq;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.db.mfq.MfqTable;
import com.drameto.mobile.ui.hangye.feed.MFQDetailsActivity;
import com.drameto.mobile.ui.me.activity.OtherPersonActivity;
import com.drameto.mobile.ui.me.activity.PersonalDetailsActivity;

final class MfqHandler extends Handler{
	
	DongTaiMeiFaQuanActivity activity;
	
	MfqHandler(DongTaiMeiFaQuanActivity DTActivity){
		this.activity = DTActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 100:
			
			DTMfq item = (DTMfq)msg.obj;
			String uid = item.uid;
			// Items without a uid are ignored without feedback, and so is the tap when the current
			// user or user id is missing or empty.
			if(!AppHelper.isNotEmptyString(uid)){
				return;
			}
			
			if(AppConfig.currentUser == null || !AppHelper.isNotEmptyString(AppConfig.currentUser.userid)){
				return;
			}
			
			// The viewer's own id opens PersonalDetailsActivity; any other id opens
			// OtherPersonActivity with leftValue set to "评论".
			if(uid.equals(AppConfig.currentUser.userid)){
				activity.openActivityWithStringExtra(PersonalDetailsActivity.class, "userid", uid);
			}else{
				activity.openActivityWithTwoStringExtras(OtherPersonActivity.class, "userid", uid, "leftValue", "评论");
			}
			
			break;
			
		case 200:
			activity.showLoadingDialog("正在加载数据");
			activity.loadData();
			break;
		case 101:
			
			DTMfq item0 = (DTMfq)msg.obj;
			
			
			activity.dbHelper = new MfqTable(activity.getSelf());
			activity.dbHelper.deleteByStyleId(item0.id);
			activity.dbHelper.close();
			
			Intent intent2 = new Intent(activity.getSelf(), MFQDetailsActivity.class);
			intent2.putExtra("styleid", item0.styleid);
			intent2.putExtra("back", 1);
			activity.getSelf().startActivity(intent2);
			
			// The removal runs on this handler 1000 ms later, after startActivity has already been
			// called for the details page.
			postDelayed(new RemoveItemTask(this, item0), 1000);
			
			break;
		default:
			break;
		}
	}
	
}
