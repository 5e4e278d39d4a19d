/*
 * Wraps an Android Dialog whose content is a layout resource, a supplied view, or the root view of
 * a newly built ItemViewHolder. Each constructor calls initDialog to create and size the window.
 * The show overloads fill the holder's text views, when a holder exists, before showing the
 * dialog.
 */
package com.drameto.mobile.utils;

import com.drameto.mobile.R;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import com.drameto.mobile.ui.holder.ItemViewHolder;

public class DialogUtil {

	/**
	 * Only the Context-only constructor sets this, so the text-filling show methods skip binding
	 * for dialogs built from a layout id or a view.
	 */
	public ItemViewHolder commonView;

	public Dialog dialog;

	public int type = -1;

	public DialogUtil(Context context) {
		this.commonView = new ItemViewHolder(context);
		initDialog(context, commonView.rootView);
	}

	public DialogUtil(Context context, int rootId) {
		initDialog(context, rootId);
	}

	public DialogUtil(Context context, View rootView) {
		initDialog(context, rootView);
	}

	private void initDialog(Context context, int rootId) {
		initDialog(context, null, rootId);
	}

	private void initDialog(Context context, View rootView) {
		initDialog(context, rootView, -1);
	}

	/**
	 * A rootId of -1 selects rootView as the content, otherwise the layout id is inflated. The
	 * width is applied to the same attributes object and set again after the content, so on a
	 * 1080-pixel-wide screen the dialog is 864 pixels wide.
	 */
	private void initDialog(Context context, View rootView, int rootId) {
		dialog = new Dialog(context, R.style.customer_dialog);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		window.setAttributes(lp);
		dialog.setCanceledOnTouchOutside(true); // 点击窗口外关闭

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		if (rootId == -1) {
			dialog.setContentView(rootView, layoutParams);
		} else {
			dialog.setContentView(rootId);
		}
		lp.width = (int) (0.8 * PhoneInfoUtil.widthPixels); // 使用屏幕的0.8作为其Dialog的宽度
		dialog.getWindow().setAttributes(lp);
	}

	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public void setCanceledOnTouchOutside(boolean isNeedDidm) {
		if (dialog != null) {
			dialog.setCanceledOnTouchOutside(isNeedDidm);
		}
	}

	public void show() {
		if (dialog != null) {
			dialog.show();
		}
	}

	public void show(String label, String number, String name, Integer color) {
		if (dialog != null) {
			if (commonView != null) {
				commonView.bind(label, number, name, color);
			}
			dialog.show();
		}
	}

	/**
	 * A null color leaves that view's current text color unchanged, while every text is always
	 * replaced.
	 */
	public void show(String label, String number, String name, Integer labelColor, Integer numberColor, Integer nameColor) {
		if (dialog != null) {
			if (commonView != null) {
				commonView.labelView.setText(label);
				commonView.subLabelView.setText(number);
				commonView.valueView.setText(name);
				if (numberColor != null) {
					commonView.subLabelView.setTextColor(numberColor);
				}
				if (labelColor != null) {
					commonView.labelView.setTextColor(labelColor);
				}
				if (nameColor != null) {
					commonView.valueView.setTextColor(nameColor);
				}
			}
			dialog.show();
		}
	}

	/**
	 * Binds through the same path as the four-argument show, passing R.color.qingse as the color.
	 */
	public void showQingSe(String label, String number, String name) {
		if (dialog != null) {
			if (commonView != null) {
				commonView.bind(label, number, name, R.color.qingse);
			}
			dialog.show();
		}
	}
}
