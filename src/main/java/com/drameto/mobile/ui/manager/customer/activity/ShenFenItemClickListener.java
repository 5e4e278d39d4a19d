/*
 * Handles a tap in ShenFenActivity's list. It ticks only the tapped item, refreshes the adapter,
 * and finishes that activity with result code 5, carrying the item's name as shenfen and its id as
 * id.
 */
package com.drameto.mobile.ui.manager.customer.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.drameto.mobile.bean.dynamic.Hobby;

final class ShenFenItemClickListener implements AdapterView.OnItemClickListener {

	private ShenFenActivity shenFenActivity;

	ShenFenItemClickListener(ShenFenActivity shenFenActivity) {
		this.shenFenActivity = shenFenActivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Hobby hbto = shenFenActivity.items.get(position);
		hbto.setCheck(true);
		// Clears every other item so exactly one stays ticked.
		for (int i = 0; i < shenFenActivity.items.size(); i++) {
			if (i != position) {
				Hobby hb = shenFenActivity.items.get(i);
				hb.setCheck(false);
			}
		}
		shenFenActivity.shenFenAdapter.notifyDataSetChanged();
		Intent intent = new Intent();
		intent.putExtra("shenfen", hbto.getName());
		intent.putExtra("id", hbto.getId());
		shenFenActivity.setResult(5, intent);
		shenFenActivity.finish();
	}
}
