/*
 * Handles taps on the filter popup's entries. Each entry has a row id and a radio id that map to
 * the same listType ("1" to "3") and the same title text. The popup then closes, nextId resets to
 * "0" and the list reloads.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.view.View;

import com.drameto.mobile.R;

/**
 * 筛选成员条目点击事件
 * 
 *
 */
final class FilterItemClickListener implements View.OnClickListener {
	private MeiFaQuanActivity activity;
    FilterItemClickListener(MeiFaQuanActivity meiFaQuanActivity) {
    	activity = meiFaQuanActivity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
        activity.nextId = "0";
        switch (v.getId()) {
        case R.id.notify_click:
        case R.id.notify_radio:
			activity.titleBar.messageView.setText("广场");
			activity.listType = "1";
			break;
		case R.id.message_click:
		case R.id.message_radio:
			activity.listType = "2";
			activity.titleBar.messageView.setText("已评论");
			break;
		case R.id.follow_click:
		case R.id.follow_radio:
			activity.listType = "3";
			activity.titleBar.messageView.setText("已关注的人");
			break;

		// An unknown id leaves listType and the title as they were but still triggers the reload.
		default:
			break;
		}
        
        activity.showLoadingData();
        activity.requestFxqList();
    }
}
