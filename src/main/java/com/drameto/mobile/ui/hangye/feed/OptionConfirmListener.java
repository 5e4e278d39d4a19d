/*
 * Applies a number-picker choice when its dialog is confirmed: the option index picks which of
 * five fields, style, length, curl, color or sex, gets the chosen label and value.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.app.AlertDialog;
import android.view.View;

import com.drameto.mobile.utils.LogUtil;

final class OptionConfirmListener implements View.OnClickListener {

	private final int optionIndex;

	private final AlertDialog dialog;

	private MFQCollectionActivity activity;

	OptionConfirmListener(MFQCollectionActivity activity,
			AlertDialog dialog, int optionIndex) {
		this.activity = activity;
		this.dialog = dialog;
		this.optionIndex = optionIndex;
	}

	@Override
	public final void onClick(View v) {
		dialog.cancel();
		LogUtil.e("index = " + activity.pickerValue);
		// pickerValue is 1-based and is kept up to date by PickerValueListener; index values
		// outside 0 to 4 only close the dialog.
		switch (optionIndex) {
		case 0:
			activity.styleText
					.setText(activity.options[activity.pickerValue - 1]);
			// Style alone stores the 0-based index: with pickerValue 2, options[1] is shown and
			// selectedStyle becomes "1", while the other fields would store "2".
			activity.selectedStyle = (activity.pickerValue - 1) + "";
			break;
		case 1:
			activity.lengthText
					.setText(activity.options[activity.pickerValue - 1]);
			activity.selectedLength = activity.pickerValue + "";
			break;
		case 2:
			activity.curlText
					.setText(activity.options[activity.pickerValue - 1]);
			activity.selectedCurl = activity.pickerValue + "";
			break;
		case 3:
			activity.colorText
					.setText(activity.options[activity.pickerValue - 1]);
			activity.selectedColor = activity.pickerValue + "";
			break;
		case 4:
			activity.sexText
					.setText(activity.options[activity.pickerValue - 1]);
			activity.selectedSex = activity.pickerValue + "";
			break;
		}
	}
}
