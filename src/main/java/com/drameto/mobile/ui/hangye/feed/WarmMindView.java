/*
 * Inflates the dialog_info layout and keeps its title, content text and two buttons for the caller
 * to fill in and wire up. Its checkbox writes its own state to the warmMind preference through
 * WarmMindCheckListener.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.drameto.mobile.R;

public final class WarmMindView {
	public View view;
	public Context context;
	public TextView titleText;
	public TextView subtitleText;
	/** 我知道了 / 继续上传 */
	public Button understandButton, continueButton;
	private CheckBox warmMindCheckBox;
	
	public WarmMindView(Context context) {
		view = LayoutInflater.from(context).inflate(R.layout.dialog_info, null);
		this.context = context;		
		titleText = (TextView) view.findViewById(R.id.tv_title);
		subtitleText = (TextView) view.findViewById(R.id.tv_content);
		// The layout's cancel button becomes understandButton and its submit button becomes
		// continueButton.
		understandButton = (Button) view.findViewById(R.id.cancleBtn);
		continueButton = (Button) view.findViewById(R.id.submitBtn);
		view.findViewById(R.id.ll_other_income_layout);
		warmMindCheckBox = (CheckBox) view.findViewById(R.id.warmMindSet);
		// Each change to the checkbox is saved at once, so the preference follows the box's
		// current state.
		warmMindCheckBox.setOnCheckedChangeListener(new WarmMindCheckListener(this));
	}
}
