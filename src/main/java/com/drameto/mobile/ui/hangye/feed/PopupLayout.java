/*
 * Inflates the popup_publish layout with no parent and exposes its root view to the caller.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.drameto.mobile.R;

public final class PopupLayout {
	public View view;
	
	public PopupLayout(Context context) {
		view = LayoutInflater.from(context).inflate(R.layout.popup_publish, null);
		view.findViewById(R.id.albumView);
	}
}
