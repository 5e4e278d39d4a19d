/*
 * Handles both buttons of the clear-list dialog. The sub-label button only closes the dialog,
 * while the value button empties the on-screen list and deletes the current user's saved rows from
 * the dtmfq table.
 */
package com.drameto.mobile.ui.dynamic.mfq;

import android.view.View;

import com.drameto.mobile.R;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.db.mfq.MfqTable;
import com.drameto.mobile.utils.LogUtil;

final class DeleteDialogClickListener implements View.OnClickListener{
	
	private DongTaiMeiFaQuanActivity activity;
	DeleteDialogClickListener(DongTaiMeiFaQuanActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if(v.getId() == R.id.tvSubLabel){
			activity.dialog.dismiss();
		}
		if(v.getId() == R.id.tvValue){
			// The shared list is cleared before notifying, so the adapter redraws with zero rows.
			activity.dataList.clear();
			activity.adapter.notifyDataSetChanged();
			
    		activity.dialog.dismiss();
    		
			// A fresh MfqTable is opened just for this delete and closed right after it. Rows
			// match on the current user's id, so all of that user's saved items are removed.
			activity.dbHelper = new MfqTable(activity.getSelf());
			//delete table dtmfq where _id ==  userid;
			int result = activity.dbHelper.database.delete("dtmfq", "_id=?", new String[]{ AppConfig.currentUser.userid });
			LogUtil.e("dongtai delete result = " + result);
			activity.dbHelper.close();
		}
	}
}
