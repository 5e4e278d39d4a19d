/*
 * Handles the reply to a request sent from the details screen. It hides the loading dialog. A
 * status of "0" sets activity.style.ispublic to "1" and shows a success toast, while any other
 * status shows the server's msg.
 */
package com.drameto.mobile.ui.hangye.feed;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.TextHttpResponseHandler;
import com.drameto.mobile.utils.LogUtil;

import org.apache.http.Header;

final class PublicResponseHandler extends TextHttpResponseHandler {
	private MFQDetailsActivity activity;

	PublicResponseHandler(MFQDetailsActivity mfqDetailsActivity) {
		activity = mfqDetailsActivity;
	}

	@Override
	public final void onSuccess(int statusCode, String content) {
		LogUtil.e("FaXingQuanDetailsActivity", "statusCode=" + statusCode
				+ "  onSuccess   getcommentlist" + content);
		activity.dismissLoadingDialog();
		JSONObject jsonObject = JSONObject.parseObject(content);
		if (jsonObject.getString("status").equals("0")) {
			activity.style.ispublic = "1";
			activity.showToast("成功");
		} else {
			activity.showToast(jsonObject.getString("msg"));
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			String content, Throwable throwable) {
		// A network failure shows a retry toast and leaves ispublic unchanged.
		LogUtil.e("FaXingQuanDetailsActivity", "failure############"
				+ content + "===" + throwable.getMessage());
		activity.showToast("请求失败，请重试");
		activity.dismissLoadingDialog();
	}
}
