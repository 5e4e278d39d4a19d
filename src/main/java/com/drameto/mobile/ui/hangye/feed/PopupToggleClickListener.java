/*
 * Opens or closes the filter popup on each title click, with the activity's isFirstPage flag
 * tracking which state it is in.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.view.View;

import com.drameto.mobile.R;

/**
 * 切换筛选弹窗的显示与隐藏
 */
final class PopupToggleClickListener implements View.OnClickListener {
    private QuanZiHotActivity activity;
    PopupToggleClickListener(QuanZiHotActivity a) {
	activity = a;
    }

    @Override
    public final void onClick(View v) {
        // True means the popup is closed: swap in the up arrow, clear the flag and drop the popup
        // below the divide line.
        if (activity.isFirstPage) {
        	activity.titleBar.messageView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    activity.getResources().getDrawable(R.drawable.gray_up_arrow), null);
        	activity.isFirstPage = false;
        	activity.popupWindow.showAsDropDown(activity.findViewById(R.id.divide_line), 0, 0);
        } else {
        	// Closing path: dismiss the popup and go back to the down arrow with the flag set, the
        	// same state PopupDismissListener restores.
        	activity.popupWindow.dismiss();
        	activity.isFirstPage = true;
        	activity.titleBar.messageView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    activity.getResources().getDrawable(R.drawable.down_arrow), null);
        }
    }
}
