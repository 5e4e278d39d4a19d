/*
 * Opens the clear-list confirmation dialog. A new DialogUtil is stored in activity.dialog so
 * DeleteDialogClickListener can dismiss it, and both of its buttons are wired to that shared
 * listener before show is called.
 */
package com.drameto.mobile.ui.dynamic.mfq;

import android.view.View;

import com.drameto.mobile.R;
import com.drameto.mobile.utils.DialogUtil;

final class ShowDeleteDialogListener implements View.OnClickListener{
	
	private DongTaiMeiFaQuanActivity activity;
	
	ShowDeleteDialogListener(DongTaiMeiFaQuanActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.dialog = new DialogUtil(activity);
		activity.dialog.commonView.valueView.setOnClickListener(activity.clickListener);
		activity.dialog.commonView.subLabelView.setOnClickListener(activity.clickListener);
		activity.dialog.show("是否清空整个列表?", "取 消", "清 空", null, null, activity.getResources().getColor(R.color.green_i));
	}
}
