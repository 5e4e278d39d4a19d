/*
 * Toggles the filter popup under the title. When hasMore is true the popup counts as closed: a
 * click shows it below gapView, sets an up arrow and clears the flag. Otherwise the click
 * dismisses the popup and restores the down arrow.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.drameto.mobile.R;

// 下拉开关
final class DropDownToggleListener implements View.OnClickListener {
	private MeiFaQuanActivity activity;
	DropDownToggleListener(MeiFaQuanActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Drawable drawable = null;
		if (activity.hasMore) {// 显示更多
			drawable = activity.getResources().getDrawable(R.drawable.arrow_up);
			activity.titleBar.messageView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
			// The flag is cleared before showing, so the next click takes the dismiss branch.
			activity.hasMore = false;
			activity.popupWindow.showAsDropDown(activity.findViewById(R.id.gapView), 0, 0);
		} else {// 隐藏更多
			activity.popupWindow.dismiss();
			activity.hasMore = true;
			drawable = activity.getResources().getDrawable(R.drawable.arrow_down);
			activity.titleBar.messageView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
		}
	}
}
