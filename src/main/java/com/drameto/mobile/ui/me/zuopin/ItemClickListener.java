/*
 * Opens the details screen for a tapped feed row, passing the item's id as styleid and back as 2.
 */
package com.drameto.mobile.ui.me.zuopin;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.drameto.mobile.bean.FXQInfo;
import com.drameto.mobile.ui.hangye.feed.MFQDetailsActivity;

/**
 * 类描述：listView item 点击事件
 * 
 */
final class ItemClickListener implements AdapterView.OnItemClickListener {

	private ZuoPinActivity activity;

	ItemClickListener(ZuoPinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Row 0 is the header, so row n maps to items index n minus one; for example, row 3 opens
		// items.get(2).
		if (position > 0) {// 去掉头部
			FXQInfo info = activity.items.get(position - 1);
			Intent intent = new Intent(activity.getSelf(),MFQDetailsActivity.class);
			intent.putExtra("styleid", info.id);
			intent.putExtra("back", 2);
			activity.startActivity(intent);
		}
	}

}
