/*
 * Handles both buttons of the delete confirmation dialog: the sub-label view only closes it, and
 * the value view deletes the selected row.
 */
package com.drameto.mobile.ui.dynamic.maipin;

import android.view.View;

import com.drameto.mobile.R;

final class DeleteConfirmListener implements View.OnClickListener
{
	private MaiPinAdapter adapter;
	
	DeleteConfirmListener(MaiPinAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	@Override
	public final void onClick(View v)
	{
		if (v.getId() == R.id.tvSubLabel)
		{
			adapter.dialog.dismiss();
		}
		if (v.getId() == R.id.tvValue)
		{
			if (adapter.selectedPosition != -1)
			{
				// selectedPosition is an int, so this removes by index, not by value.
				adapter.items.remove(adapter.selectedPosition);
				adapter.notifyDataSetChanged();
				adapter.dialog.dismiss();
				adapter.selectedPosition = -1;
			}
		}
	}
	
}
