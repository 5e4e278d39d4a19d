/*
 * Handles a click on a filter popup entry: closes the popup, restarts paging at "0", sets the
 * title text and filter code for the entry, then shows the loading view and reloads. Each option
 * has a layout and a radio button, and both ids lead to the same case.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.view.View;

import com.drameto.mobile.R;

/**
 *  筛选菜单点击：广场/已评论/已关注的人
 */
final class FilterMenuClickListener implements View.OnClickListener {
    private QuanZiHotActivity activity;
    FilterMenuClickListener(QuanZiHotActivity a) {
       activity = a;
    }

    @Override
    public final void onClick(View v) {
        // The popup closes before the reload starts, whichever entry was clicked.
        activity.popupWindow.dismiss();
        activity.nextId = "0";
        // Square maps to "1", commented to "2" and followed people to "3"; an unknown id still
        // reloads with the filter left as it was.
        switch (v.getId()) {
            case R.id.fenxiang_layout:
            case R.id.fenxiang_radio:
            	activity.titleBar.messageView.setText("广场");
            	QuanZiHotActivity.applyFilterTitle(activity, "1");
                break;
            case R.id.tuijian_layout:
            case R.id.tuijian_radio:
            	QuanZiHotActivity.applyFilterTitle(activity, "2");
            	activity.titleBar.messageView.setText("已评论");
                break;
            case R.id.resmen_layout:
            case R.id.resmen_radio:
            	QuanZiHotActivity.applyFilterTitle(activity, "3");
            	activity.titleBar.messageView.setText("已关注的人");
                break;
        }
        activity.showLoadingData();
        activity.loadList();
    }

}
