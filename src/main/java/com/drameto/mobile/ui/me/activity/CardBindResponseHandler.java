/*
 * Handles the reply to a membership card bind from VipActivity. A JSON status of "0" means the
 * bind took effect. The screen then swaps the bind form for the privileges layout and calls
 * loadCardInfo to fill in the card details. Any other status shows the server's msg.
 */
package com.drameto.mobile.ui.me.activity;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.ralnolio.api.AppHelper;
import com.loopj.android.http.TextHttpResponseHandler;
import com.drameto.mobile.R;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.SerializableUtil;
import com.drameto.mobile.utils.Tool;

import org.apache.http.Header;

/**
 * 绑定卡的回调
 */
final class CardBindResponseHandler extends TextHttpResponseHandler {

	private VipActivity activity;

	CardBindResponseHandler(final VipActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void onSuccess(final int statusCode, final String content) {
		LogUtil.e("httpcardinfo", "onSuccess############" + content);
		activity.dismissLoadingDialog();
		if (AppHelper.isNotEmptyString(content)) {
			JSONObject jsonObj;
			try {
				// Only the parse is guarded here: a body that fails to parse shows a bind-failed
				// toast and returns.
				jsonObj = JSONObject.parseObject(content);
			} catch (Exception e1) {
				activity.showToast("卡号绑定失败");
				e1.printStackTrace();
				return;
			}
			if (!jsonObj.getString("status").equals("0")) {
				activity.showToast(jsonObj.getString("msg"));
				LogUtil.e("FaXingQuanModelActivity", "statusCode=" + statusCode
						+ "  onSuccess" + content);
			} else {
				activity.showToast("恭喜您，会员已激活");
				// The shared current user is marked vip "1" and saved again through
				// SerializableUtil so the stored copy matches. This is skipped when currentUser is
				// null.
				if(AppConfig.currentUser != null){
					AppConfig.currentUser.vip = "1";
					SerializableUtil.writeObj(AppConfig.currentUser);
				}
				activity.vipImage.setImageResource(R.drawable.vip_icon3);
				activity.vipLayout.setVisibility(View.VISIBLE);
				activity.bindLayout.setVisibility(View.GONE);
				activity.infoText.setText("您的特权");
				
				// The card panel that was just made visible is filled by this follow-up request.
				activity.loadCardInfo();
			}
		}
	}

	@Override
	public final void onFailure(final int statusCode, final Header[] headers,final String content, final Throwable error) {
		LogUtil.e("httpcardinfo", "failure############" + content);
		// On failure the bind form stays visible, so the user can submit again.
		activity.dismissLoadingDialog();
		Tool.showToast(activity, "请求失败,请重试");
	}
}
