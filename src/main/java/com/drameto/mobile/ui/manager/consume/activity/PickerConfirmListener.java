/*
 * Applies a NumberPicker choice to ConsumeAddOrEditActivity's consume and label, then closes
 * pickerDialog.
 */
package com.drameto.mobile.ui.manager.consume.activity;

import android.view.View;

import net.simonvt.numberpicker.NumberPicker;

final class PickerConfirmListener implements View.OnClickListener {

	private final int mode;
	private final NumberPicker picker;
	private final String[] values;
	private ConsumeAddOrEditActivity activity;

	PickerConfirmListener(final ConsumeAddOrEditActivity activity,
			final NumberPicker picker, final String[] values, final int tag) {
		this.activity = activity;
		this.picker = picker;
		this.values = values;
		this.mode = tag;
	}

	@Override
	public final void onClick(final View v) {
		// The picker value is used directly as an index into values and serviceCodes, so it must
		// lie in 0..values.length-1.
		int index = picker.getValue();
		final String result = values[index];
		// Mode 1 stores the service code at that index. Mode 2 stores style as index+1, so the
		// first entry is style 1. Any other mode only closes the dialog.
		if (mode == 1) {
			activity.consume.setSevice(activity.serviceCodes[index]);
			activity.categoryView.setText(result);
		} else if (mode == 2) {
			activity.consume.setStyle(index + 1);
			activity.itemNameView.setText(result);
		}
		activity.pickerDialog.cancel();
	}
}
