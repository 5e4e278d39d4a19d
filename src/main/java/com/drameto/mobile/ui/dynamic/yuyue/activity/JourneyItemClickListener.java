/*
 * Routes a tap on a time-slot row: blank slots do nothing, "行程" rows open the editor, and other
 * types are marked read and shown in detail.
 */
package com.drameto.mobile.ui.dynamic.yuyue.activity;

import android.view.View;
import android.widget.AdapterView;

import com.drameto.mobile.bean.JourneyBean;

final class JourneyItemClickListener implements AdapterView.OnItemClickListener {
	private JourneyListActivity activity;

	JourneyItemClickListener(JourneyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// The 24:00 footer row (position timeSlots.size()) has no bean.
		if (position >= activity.timeSlots.size()) {
			return;
		}
		JourneyBean bean = activity.timeSlots.get(position);

		if (!bean.getXtype().equals("blank")) {
			if (bean.getXtype().equals("行程")) {
				if (!bean.isOutTimed()) {
					// Past journeys ignore the tap. Current ones open AddJourneyActivity for a
					// result with request code 0xb (11), passing the bean as "journey".
					activity.openActivityForResultWithExtra(AddJourneyActivity.class, 0xb, "journey", bean);
				}
			} else {
				if (bean.getIsread() == 1) {
					activity.markAsRead(bean);
					// Clearing the flag locally means a second tap does not send markAsRead again.
					bean.setIsread(0);
				}

				JourneyListActivity.showJourneyDetail(activity, bean);
			}
		}
	}
}
