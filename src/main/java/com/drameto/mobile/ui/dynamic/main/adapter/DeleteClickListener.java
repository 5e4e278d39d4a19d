/*
 * Deletes the DTAllStyle tagged on the tapped button by DynamicListAdapter.getView: it leaves the
 * adapter's shared list, then the DongTaiTable by id, and the list is redrawn.
 */
package com.drameto.mobile.ui.dynamic.main.adapter;

import android.view.View;

import com.drameto.mobile.bean.DTAllStyle;
import com.drameto.mobile.data.DongTaiTable;

final class DeleteClickListener implements View.OnClickListener {
	
	private DynamicListAdapter adapter;
	
	public DeleteClickListener(DynamicListAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		DTAllStyle s = (DTAllStyle) v.getTag();
		adapter.styles.remove(s);
		DongTaiTable sql = new DongTaiTable(adapter.context);
		sql.deleteStyle(s.id);
		sql.close();
		adapter.notifyDataSetChanged();
	}
}
