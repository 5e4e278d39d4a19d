/*
 * Wraps one PopupWindow sized to its content view and made focusable, so Back and outside touches
 * close it. show places it below an anchor view, and dismiss closes it only while it is showing.
 */
package com.drameto.mobile.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 以给定视图为内容的弹出菜单，点击外部或返回键关闭.
 */
public class PopupUtil {

	private PopupWindow popupWindow;

	public PopupUtil(Context context, View contentView) {
		// The last argument makes the popup focusable, which is what lets it receive the Back key.
		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOutsideTouchable(true);
		// 设置背景后点击外部才会消失
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	/**
	 * 显示在 anchor 下方，偏移 x、y 像素.
	 */
	public void show(View anchor, int x, int y) {
		popupWindow.showAsDropDown(anchor, x, y);
	}

	public void dismiss() {
		// When the popup is already hidden, nothing happens.
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}
}
