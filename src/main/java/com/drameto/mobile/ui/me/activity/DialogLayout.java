/*
 * Inflates dialog_layout and exposes its title, message, action text, text input and clear button
 * as public fields. Callers can then fill and wire one custom dialog body per instance.
 */
package com.drameto.mobile.ui.me.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.drameto.mobile.R;

/**
 * 弹出框布局
 */
public final class DialogLayout {
	public View rootView;
	public TextView titleText, messageText,  actionText ;
	public EditText editText;
	public ImageView clearButton;

	public DialogLayout(Context context){
		// Because the parent is null, the layout params of the XML root are not applied while
		// inflating.
		rootView = LayoutInflater.from(context).inflate(R.layout.dialog_layout, null);
		titleText = ((TextView)rootView.findViewById(R.id.dialog_title));
		editText =  (EditText)rootView.findViewById(R.id.name_input);
		clearButton =  (ImageView)rootView.findViewById(R.id.clear_button);
		messageText = ((TextView)rootView.findViewById(R.id.dialog_message));
		rootView.findViewById(R.id.divider);
		actionText = ((TextView)rootView.findViewById(R.id.action_button));
	}
}
