/*
 * Background loader that replaces DongTaiActivity's styles with every row from DongTaiTable, then
 * posts message 999 so the handler continues with the cached rows in place.
 */
package com.drameto.mobile.ui.dynamic.main.activity;

import com.drameto.mobile.data.DongTaiTable;

final class DongTaiLoadThread extends Thread {
	private DongTaiActivity activity;
	DongTaiLoadThread(DongTaiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		DongTaiTable dongTaiTable = new DongTaiTable(activity.getSelf());
		activity.styles.clear();
		// The new list is assigned before the message is sent because the 999 handling reads
		// styles.
		activity.styles = dongTaiTable.queryAll();
		activity.handler.sendEmptyMessage(999);
	}

}
