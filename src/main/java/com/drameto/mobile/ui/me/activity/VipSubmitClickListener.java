/*
 * Checks VipActivity's bind form in order: card number, then password, then a filled location
 * view. It toasts at the first empty one. When all three are present it stores the password, hides
 * the keyboard and calls bindCard.
 */
package com.drameto.mobile.ui.me.activity;

import android.view.View;

import com.ralnolio.api.AppHelper;

/**
 * 提交卡号的监听器
 */
final class VipSubmitClickListener implements View.OnClickListener {

	private VipActivity activity;

	VipSubmitClickListener(final VipActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		String cardNo = VipActivity.getViewText(activity.cardNoEdit);
		if (!VipActivity.isNotEmptyString(cardNo)) {
			activity.showToast("请输入会员号");
		} else {
			
			// The card number is stored before the later checks, so it stays set even when the
			// password or location check then fails.
			activity.cardNo = cardNo;
			if (!VipActivity.isNotEmptyString(activity.cardPwdEdit.getText()
					.toString())) {
				activity.showToast("请输入密码");
			} else {
				// The location view holds text only once a location has arrived.
				if (!VipActivity.isNotEmptyString(activity.locationView.getText().toString())) {
					activity.showToast("请获取地理位置");
				} else {
					// The password is stored only after every check passes. The number was stored
					// earlier.
					activity.cardPwd = VipActivity.getViewText(activity.cardPwdEdit);
					// 关闭键盘
					AppHelper.hideKeyboard(activity.getSelf(), activity.cardNoEdit
							.getWindowToken());
					activity.bindCard();
				}
			}
		}

	}
}
