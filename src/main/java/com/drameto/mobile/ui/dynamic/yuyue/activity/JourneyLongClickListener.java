/*
 * A long press on a JourneyListActivity row opens the delete dialog for that journey unless its
 * xtype is "blank". Every long press returns true, so it is consumed and no item click follows.
 */
package com.drameto.mobile.ui.dynamic.yuyue.activity;

import android.view.View;
import android.widget.AdapterView;

import com.drameto.mobile.bean.JourneyBean;

final class JourneyLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {

	JourneyLongClickListener(JourneyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> adapterView, View v,
			int index, long itemId) {
		// The 24:00 footer row (index timeSlots.size()) has no bean.
		if (index >= activity.timeSlots.size()) {
			return true;
		}
		JourneyBean beanItem = activity.timeSlots.get(index);
		if (!beanItem.getXtype().equals("blank"))
			JourneyListActivity.showDeleteDialog(activity, beanItem);
		return true;
	}

	private JourneyListActivity activity;
}
