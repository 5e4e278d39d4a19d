/*
 * Opens a tapped feed entry. The holder tagged on the row gives the index into the adapter's
 * styles, and the entry is marked read in memory and in the dongtai table. Its type picks the
 * activity that receives its jsondata, and AppConfig.deleteInfo records its index and id with
 * isDelete false before the list redraws.
 */
package com.drameto.mobile.ui.dynamic.main.adapter;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;

import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.data.DongTaiTable;
import com.drameto.mobile.utils.LogUtil;

final class ItemClickListener implements View.OnClickListener {
	
	private DynamicListAdapter adapter;
	
	public ItemClickListener(DynamicListAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		LogUtil.e("---------------------rl_click");
		ViewHolder holder = (ViewHolder) v.getTag();
		adapter.styles.get(holder.position).isread = "1";
		DongTaiTable sql = new DongTaiTable(adapter.context);
		String userid = AppConfig.currentUser.userid;
		String id = adapter.styles.get(holder.position).id;
		// mark the entry as read
		ContentValues values = new ContentValues();
		values.put("isread", Integer.valueOf(1));
		// Only the row whose _id equals the current user's id and whose iddongtai equals the entry
		// id is updated.
		sql.database.update("dongtai", values, "_id=? and iddongtai=?",
				new String[]{String.valueOf(userid), String.valueOf(id)});
		Intent intent = new Intent(adapter.context, adapter.activityByType.get(adapter.styles.get(holder.position).tp));
		intent.putExtra("jsondata", adapter.styles.get(holder.position).jsondata);
		adapter.context.startActivity(intent);
		sql.close();
		AppConfig.deleteInfo.isDelete = false;
		AppConfig.deleteInfo.p = holder.position;
		AppConfig.deleteInfo.dtId = adapter.styles.get(holder.position).id;
		adapter.notifyDataSetChanged();
	}
}
