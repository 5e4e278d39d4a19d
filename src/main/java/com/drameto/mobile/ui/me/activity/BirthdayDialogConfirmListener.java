/*
 * Confirm button for one birthday picker dialog in EditBirthdayActivity. It cancels the dialog,
 * then copies the activity's picked value into the text view that pickerType selects: 1 for year,
 * 2 for month, 3 for day.
 */
package com.drameto.mobile.ui.me.activity;

import android.app.AlertDialog;
import android.view.View;

final class BirthdayDialogConfirmListener implements View.OnClickListener {

	private final int pickerType;
	private final AlertDialog dialog;
	private EditBirthdayActivity activity;
	private final String[] firstItems;
	private final String[] secondItems;

	BirthdayDialogConfirmListener(final EditBirthdayActivity activity,final AlertDialog dialog,final int pickerType,
			final String[] firstItems,
			final String[] secondItems) {
		this.activity = activity;
		this.dialog = dialog;
		this.pickerType = pickerType;
		this.firstItems = firstItems;
		this.secondItems = secondItems;
	}

	@Override
	public final void onClick(View v) {
		dialog.cancel();
		if (this.pickerType == 1) {
			activity.yearText.setText(activity.year + "");
		} else if (this.pickerType == 2) {
			// The month is 1-based, so month 3 shows firstItems[2]. The array must hold at least
			// month entries.
			activity.monthText.setText(this.firstItems[(activity.month - 1)]);
		} else if (this.pickerType == 3) {
			// The day is 1-based in the same way, so day 31 needs secondItems[30].
			activity.dayText.setText(this.secondItems[(activity.day - 1)]);
		}
	}
}
