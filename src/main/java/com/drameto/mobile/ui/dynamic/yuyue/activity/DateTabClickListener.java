package com.drameto.mobile.ui.dynamic.yuyue.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.ralnolio.api.AppHelper;
import com.drameto.mobile.R;

final class DateTabClickListener implements View.OnClickListener {
	private JourneyListActivity activity;
	private int position;

	public DateTabClickListener(JourneyListActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		// position indexes both dayTexts and dayTabs, so the two must keep the same length and
		// order.
		activity.selectedDay = position;
		activity.dateTitleView.setText(activity.dayTexts[position]);
		((TextView) activity.dayTabs.get(position)).setBackgroundResource(R.drawable.tag_selected);
		((TextView) activity.dayTabs.get(position)).setTextColor(Color.WHITE);

		for (int i = 0; i < activity.dayTabs.size(); i++) {
			if (i != position) {
				((TextView) activity.dayTabs.get(i)).setTextColor(Color.BLACK);
				((TextView) activity.dayTabs.get(i)).setBackgroundResource(R.drawable.tag_unselected);
			}
		}

		// Only the text up to and including "日" is parsed, so anything after the date is dropped
		// before it is formatted into selectedDayCode.
		long dayMillis = AppHelper.parseChineseDate(activity.dayTexts[position].substring(0, activity.dayTexts[position].indexOf("日") + 1));
		activity.selectedDayCode = AppHelper.formatDashDate(dayMillis);
		JourneyListActivity.refreshList(activity);
	}
}
