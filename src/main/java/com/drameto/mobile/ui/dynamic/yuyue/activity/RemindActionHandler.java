/*
 * Links the reminder adapter to JourRemindListActivity: deleteAt looks up the bean at a row
 * position and starts its server delete.
 */
package com.drameto.mobile.ui.dynamic.yuyue.activity;

import com.drameto.mobile.bean.JourneyBean;

public class RemindActionHandler {
	final JourRemindListActivity activity;

	RemindActionHandler(JourRemindListActivity activity) {
		this.activity = activity;
	}

	public void deleteAt(int position) {
		final JourneyBean journey = activity.journJourneyBeans.get(position);
		activity.deleteJourney(journey, position);
	}
}
