/*
 * Handles the rest-days reply for DongTaiActivityCopy. A status "0" reply hands its integer "data"
 * to showRestDays. Status "98", any other status, a parse error or a network failure blanks
 * restDaysText and dismisses the loading dialog. An empty body only dismisses the dialog and
 * leaves the text as it was. The success path does not dismiss the dialog.
 */
package com.drameto.mobile.ui.dynamic.main.activity;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.TextHttpResponseHandler;
import com.ralnolio.api.AppHelper;
import com.drameto.mobile.utils.LogUtil;

import org.apache.http.Header;

final class DongTaiCountResponseHandler extends TextHttpResponseHandler {
	private DongTaiActivityCopy copy;

	DongTaiCountResponseHandler(DongTaiActivityCopy copy) {
		this.copy = copy;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		LogUtil.e("failure############" + responseString + "==="
				+ throwable.getMessage());
		copy.dismissLoadingDialog();
		copy.restDaysText.setText("");
	}

	@Override
	public void onSuccess(int statusCode, String responseString) {
		LogUtil.e(this,"responseString=" + responseString);
		if (!AppHelper.isNotEmptyString(responseString)) {
			copy.dismissLoadingDialog();
			return;
		}
		try {
			JSONObject jsonObject = JSONObject.parseObject(responseString);
			if (jsonObject.getString("status").equals("98")) {
				copy.dismissLoadingDialog();
				copy.restDaysText.setText("");
			} else if (!jsonObject.getString("status").equals("0")) {
				copy.dismissLoadingDialog();
				copy.restDaysText.setText("");
				LogUtil.e("statusCode=" + statusCode + "  onSuccess"+ responseString);
			} else {
				// getIntValue yields 0 when "data" is absent, so a missing field reaches
				// showRestDays as 0 days.
				int days = jsonObject.getIntValue("data");
				// This separate catch keeps a showRestDays error apart from a parse error: it
				// blanks the text without dismissing the dialog.
				try {
					copy.showRestDays(days);
				} catch (Exception e) {
					e.printStackTrace();
					copy.restDaysText.setText("");
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			copy.dismissLoadingDialog();
			copy.restDaysText.setText("");
		}
	}

}
