/*
 * Loads the saved feed off the UI thread. It opens MfqTable on the activity, replaces dataList
 * with every stored row, and sends message 200 so the handler starts the server request.
 */
package com.drameto.mobile.ui.dynamic.mfq;

import com.drameto.mobile.db.mfq.MfqTable;
import com.drameto.mobile.utils.LogUtil;

final class LocalLoadThread extends Thread{
	
	private DongTaiMeiFaQuanActivity activity;
	LocalLoadThread(DongTaiMeiFaQuanActivity activity){
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.dbHelper = new MfqTable(activity.getSelf());
		activity.dataList.clear();
		activity.dataList = activity.dbHelper.queryAll();
		LogUtil.e("本地数据  size = " +activity.dataList.size());
		activity.handler.sendEmptyMessage(200);
	}
	
}
