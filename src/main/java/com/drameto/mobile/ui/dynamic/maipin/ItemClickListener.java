/*
 * On an item image click, records the row position from the view tag and shows a new delete
 * confirmation dialog wired to the adapter's shared button listener.
 */
package com.drameto.mobile.ui.dynamic.maipin;

import android.view.View;

import com.drameto.mobile.R;
import com.drameto.mobile.utils.DialogUtil;

final class ItemClickListener implements View.OnClickListener
{
	private MaiPinAdapter adapter;

	ItemClickListener(MaiPinAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v)
	{
		// The tag is the position getView stored on this image.
		adapter.selectedPosition = (Integer) v.getTag();
		adapter.dialog = new DialogUtil(adapter.context);
		adapter.dialog.commonView.valueView.setOnClickListener(adapter.clickListener);
		adapter.dialog.commonView.subLabelView.setOnClickListener(adapter.clickListener);
		adapter.dialog.show("是否删除这个卖品?", "取消", "删除", null, null, adapter.context.getResources().getColor(R.color.red));
	}
}
