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
		// position indexes both weekDates and dayNumberTexts, so the two must keep the same length and
		// order.
		activity.selectedIndex = position;
		activity.monthTitle.setText(activity.weekDates[position]);
		activity.dayNumberTexts.get(position).setBackgroundResource(R.drawable.tag_selected);
		activity.dayNumberTexts.get(position).setTextColor(Color.WHITE);

		for (int i = 0; i < activity.dayNumberTexts.size(); i++) {
			if (i != position) {
				activity.dayNumberTexts.get(i).setTextColor(Color.BLACK);
				activity.dayNumberTexts.get(i).setBackgroundResource(R.drawable.tag_unselected);
			}
		}

		// Only the text up to and including "日" is parsed, so anything after the date is dropped
		// before it is formatted into dateString.
		long dayMillis = AppHelper.parseChineseDate(activity.weekDates[position].substring(0, activity.weekDates[position].indexOf("日") + 1));
		activity.dateString = AppHelper.formatDashDate(dayMillis);
		JourneyListActivity.applyJourneyData(activity);
	}
}
