/*
 * Handles a tap on a feed row. It deletes that item's saved row, opens MFQDetailsActivity for the
 * item's styleid with back set to 1, and then drops the item from the list.
 */
package com.drameto.mobile.ui.dynamic.mfq;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.drameto.mobile.db.mfq.MfqTable;
import com.drameto.mobile.ui.hangye.feed.MFQDetailsActivity;
import com.drameto.mobile.utils.LogUtil;

final class ItemClickListener implements AdapterView.OnItemClickListener{
	
	private DongTaiMeiFaQuanActivity activity;
	ItemClickListener(DongTaiMeiFaQuanActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int p, long id) {
		LogUtil.e("onItemClick", "p = " + p);
		//delete saved dt number;
		activity.dbHelper = new MfqTable(activity.getSelf());
		// The tap position is one ahead of the data index, so position 1 maps to dataList.get(0).
		// The saved row is looked up by the item's id, not its styleid.
		activity.dbHelper.deleteByStyleId(activity.dataList.get(p-1).id);
		activity.dbHelper.close();
		
		//跳转到看图页面模特圈
		Intent intent = new Intent(activity.getSelf(), MFQDetailsActivity.class);
		intent.putExtra("styleid", activity.dataList.get(p-1 ).styleid);
		intent.putExtra("back", 1);
		activity.getSelf().startActivity(intent);
		
		// Removal comes last because the lines above still read the item at p-1.
		activity.dataList.remove(p-1);
		activity.adapter.notifyDataSetChanged();

	}
}
