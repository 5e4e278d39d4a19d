/*
 * Fills VipActivity's card panel from the card-info reply. After a status of "0", the data
 * object's cardno and serial go into cardTypeText and cardInfoText. Its bindtime is read as a
 * number and formatted by Tool.getStringDateShort into locationText.
 */
package com.drameto.mobile.ui.me.activity;

import com.alibaba.fastjson.JSONObject;
import com.ralnolio.api.AppHelper;
import com.loopj.android.http.TextHttpResponseHandler;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.Tool;

import org.apache.http.Header;

/**
 * 卡信息回调
 */
final class CardInfoResponseHandler extends TextHttpResponseHandler {

	private VipActivity activity;
	
	CardInfoResponseHandler(final VipActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(final int statusCode, final String content) {
		activity.dismissLoadingDialog();
		LogUtil.e("httpcardinfo","onSuccess############" + content);

		if (AppHelper.isNotEmptyString(content)) {
			JSONObject jsonObj = JSONObject.parseObject(content);
			if (!jsonObj.getString("status").equals("0")) {
				// A non-zero status shows the server's msg and leaves the panel as it was.
				activity.showToast(jsonObj.getString("msg"));
				LogUtil.e("FaXingQuanModelActivity", "statusCode=" + statusCode
						+ "  onSuccess" + content);
				return;
			}
			JSONObject json = jsonObj.getJSONObject("data");
			// A reply without a data object changes none of the views.
			if(json != null){
				String cardno = json.getString("cardno");
				String serial = json.getString("serial");
				String bindtime = json.getString("bindtime");
				String lasttime = json.getString("lasttime");
				activity.cardTypeText.setText(cardno);
				activity.cardInfoText.setText(serial);
				try {
					// bindtime must be a decimal string for a long. Anything else, including a
					// missing value, makes Long.valueOf throw NumberFormatException, and the date
					// field is blanked.
					String dateStr = Tool.getStringDateShort(Long.valueOf(bindtime));
					activity.locationText.setText(dateStr);
				} catch (NumberFormatException e) {
					e.printStackTrace();
					activity.locationText.setText("");
				}
			}
		}
	}

	@Override
	public final void onFailure(final int statusCode, final Header[] headers,final String content, final Throwable error) {
		// A failed request leaves whatever the card views already show.
		activity.dismissLoadingDialog();
		LogUtil.e("httpcardinfo","failure############" + content);
		Tool.showToast(activity, "请求失败,请重试");
	}

}
