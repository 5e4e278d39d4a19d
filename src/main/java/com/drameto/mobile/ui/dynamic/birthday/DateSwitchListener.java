/*
 * Reacts to the today/tomorrow radio group. The checked button gets its selected drawable and the
 * other gets a white background. The list then gets a new BirthdayAdapter over todayList or
 * tomorrowList, and the empty view shows when that list is null or empty. The two day lists come
 * from BirthdayListHandler, so before a reply arrives both are still the empty lists made in
 * onCreate.
 */
package com.drameto.mobile.ui.dynamic.birthday;

import android.view.View;
import android.widget.RadioGroup;

import com.drameto.mobile.R;
import com.drameto.mobile.utils.LogUtil;

final class DateSwitchListener implements RadioGroup.OnCheckedChangeListener {
    private DongTaiBirthdayActivity activity;

    DateSwitchListener(DongTaiBirthdayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {

        LogUtil.e("checkedId",checkedId+"");
            /*判断被选中的radio的ID*/
        if (checkedId == R.id.rb_today) {
            LogUtil.e("rb_today", activity.todayButton.isChecked() + "");
            activity.todayButton.setChecked(true);
            activity.tomorrowButton.setChecked(false);
            activity.todayButton.setBackgroundResource(R.drawable.bg_radiobutton_left_selected);
            activity.tomorrowButton.setBackgroundColor(activity.getResources().getColor(R.color.white_ff_color));
            activity.adapter = new BirthdayAdapter(activity.getSelf(), activity.todayList);
            activity.listView.setAdapter(activity.adapter);

            // A null list and an empty list both show the empty view.
            if (activity.todayList != null && activity.todayList.size() > 0) {
                activity.emptyView.setVisibility(View.GONE);
            } else {
                activity.emptyView.setVisibility(View.VISIBLE);
            }
        }

        // Mirrors the today branch, using the right-hand selected drawable and tomorrowList.
        if (checkedId == R.id.rb_tomorrow) {
            LogUtil.e("rb_tomorrow", activity.tomorrowButton.isChecked() + "");
            activity.todayButton.setChecked(false);
            activity.tomorrowButton.setChecked(true);
            activity.tomorrowButton.setBackgroundResource(R.drawable.bg_radiobutton_right_selected);
            activity.todayButton.setBackgroundColor(activity.getResources().getColor(R.color.white_ff_color));
            activity.adapter = new BirthdayAdapter(activity.getSelf(), activity.tomorrowList);
            activity.listView.setAdapter(activity.adapter);

            if (activity.tomorrowList != null && activity.tomorrowList.size() > 0) {
                activity.emptyView.setVisibility(View.GONE);
            } else {
                activity.emptyView.setVisibility(View.VISIBLE);
            }
        }

    }
}
