/*
 * Holds the buttons and text views of a header view, looked up once in the constructor. Each apply
 * method first hides a set of these views. It then makes visible and fills only those whose
 * argument is non-null, so callers pass null to keep a part hidden. The methods differ in which
 * views they hide first and which arguments they take. Views not hidden by a method keep whatever
 * state an earlier call left them in.
 */
package com.drameto.mobile.ui.holder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralnolio.api.AppHelper;
import com.drameto.mobile.R;

/**
 * 头
 */
public final class ActionBarHolder {

	public Button leftButton;
	public Button rightButton;
	public TextView messageView;
	public TextView subtitleView;
	public TextView badgeView;

	/**
	 * 构造头部View
	 * 
	 * @param headView
	 */
	public ActionBarHolder(View headView) {
		// 标题View只查找，不保留引用
		headView.findViewById(R.id.txt_title);
		// findViewById returns null for an id missing from the header, and the apply methods would
		// then throw on that field.
		leftButton = (Button) headView.findViewById(R.id.btn_left);
		rightButton = (Button) headView.findViewById(R.id.btn_right);
		messageView = (TextView) headView.findViewById(R.id.txt_message);
		subtitleView = (TextView) headView.findViewById(R.id.txt_sub_title);
		badgeView = (TextView) headView.findViewById(R.id.txt_badge);
	}

	/**
	 * Hides all five views and clears the left button's text, so the left button shows only its
	 * drawable. leftText goes to messageView, not the button, and the badge always ends hidden.
	 */
	public final void applyIconsAndText(Integer leftDrawable, Integer rightButtonBg, String leftText) {
		leftButton.setVisibility(View.GONE);
		rightButton.setVisibility(View.GONE);
		messageView.setVisibility(View.GONE);
		subtitleView.setVisibility(View.GONE);
		badgeView.setVisibility(View.GONE);

		leftButton.setText("");

		if (leftDrawable != null) {
			leftButton.setVisibility(View.VISIBLE);
			leftButton.setCompoundDrawablesWithIntrinsicBounds(leftDrawable.intValue(), 0, 0, 0);
		}

		if (rightButtonBg != null) {
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setBackgroundResource(rightButtonBg.intValue());
		}

		if (leftText != null) {
			messageView.setVisibility(View.VISIBLE);
			messageView.setText(leftText);
		}
	}

	/**
	 * centerText 未使用
	 */
	public final void applyTexts(Integer centerText, String righttext, String leftText) {

		// Leaves subtitleView and badgeView untouched: with a null righttext the subtitle keeps
		// its earlier visibility and text, and centerText is never read.
		leftButton.setVisibility(View.GONE);
		rightButton.setVisibility(View.GONE);
		messageView.setVisibility(View.GONE);

		if (righttext != null) {
			subtitleView.setVisibility(View.VISIBLE);
			subtitleView.setText(righttext);
		}

		if (leftText != null) {
			messageView.setVisibility(View.VISIBLE);
			messageView.setText(leftText);
		}
	}

	/**
	 * 返回 左边位置 信息，文字
	 */
	public final void applyButtonState(String leftTextid, Integer leftDrawable, Integer rightButtonBg,
			String leftText) {
		// The left button's text is set only for a non-empty leftTextid, otherwise the old text
		// stays. The button becomes visible only when leftDrawable is non-null, so text alone does
		// not show it. The badge is not hidden here.
		leftButton.setVisibility(View.GONE);
		rightButton.setVisibility(View.GONE);
		messageView.setVisibility(View.GONE);
		subtitleView.setVisibility(View.GONE);

		if (AppHelper.isNotEmptyString(leftTextid)) {
			leftButton.setText(leftTextid);
		}

		if (leftDrawable != null) {
			leftButton.setVisibility(View.VISIBLE);
			leftButton.setCompoundDrawablesWithIntrinsicBounds(leftDrawable.intValue(), 0, 0, 0);
		}

		if (rightButtonBg != null) {
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setBackgroundResource(rightButtonBg.intValue());
		}

		if (leftText != null) {
			messageView.setVisibility(View.VISIBLE);
			messageView.setText(leftText);
		}
	}
}
