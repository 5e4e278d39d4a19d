/*
 * When the popup is dismissed, this listener sets hasMore back to true and restores the down
 * arrow, so the title toggle sees the popup as closed.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.widget.PopupWindow;

import com.drameto.mobile.R;

final class FilterDismissListener implements PopupWindow.OnDismissListener {
	private MeiFaQuanActivity activity;
	FilterDismissListener(MeiFaQuanActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onDismiss() {
		activity.hasMore = true;
		activity.titleBar.messageView.setCompoundDrawablesWithIntrinsicBounds(null, null,
				activity.getResources().getDrawable(R.drawable.arrow_down), null);
	}
}
