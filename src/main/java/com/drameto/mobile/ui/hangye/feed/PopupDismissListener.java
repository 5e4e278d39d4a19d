/*
 * When the filter popup closes, sets isFirstPage back to true and shows the down arrow, so the
 * next toggle click opens the popup again.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.widget.PopupWindow;

import com.drameto.mobile.R;

/**
 * 弹窗消失时恢复箭头图标
 */
final class PopupDismissListener implements PopupWindow.OnDismissListener {
    private QuanZiHotActivity activity;
    PopupDismissListener(QuanZiHotActivity a) {
       activity = a;
    }

    @Override
    public final void onDismiss() {
    	// PopupToggleClickListener reads this flag as "popup closed"; restoring it here keeps the
    	// two in step when the popup closes by other means.
    	activity.isFirstPage = true;
    	activity.titleBar.messageView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                activity.getResources().getDrawable(R.drawable.down_arrow), null);
    }

}
