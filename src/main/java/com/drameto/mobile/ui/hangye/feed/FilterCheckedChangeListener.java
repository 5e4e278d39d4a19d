/*
 * When a filter checkbox becomes checked, resets the title state, restarts paging and reloads the
 * list using the filter for that box.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.widget.CompoundButton;

import com.drameto.mobile.R;

/**
 *  筛选项选中后刷新列表
 */
final class FilterCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	private QuanZiHotActivity activity;
	FilterCheckedChangeListener(QuanZiHotActivity a) {
	    activity = a;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Events for a box being unchecked do nothing, so only the newly checked box triggers a
		// load.
		if (isChecked) {
			QuanZiHotActivity.resetTitleState(activity, activity.titleBar);
			// A nextId of "0" asks for the first page, as pull-down refresh does.
			activity.nextId = "0";
			// time maps to "1", comment to "2" and concern to "3"; any other id skips
			// applyFilterTitle but still reloads.
			switch (buttonView.getId()) {
			case R.id.checkbox_time:
				QuanZiHotActivity.applyFilterTitle(activity, "1");
				break;
			case R.id.checkbox_comment:
				QuanZiHotActivity.applyFilterTitle(activity, "2");
				break;
			case R.id.checkbox_concern:
				QuanZiHotActivity.applyFilterTitle(activity, "3");
				break;
			}
			activity.showLoadingData();
			activity.loadList();
		}
	}
}
