/*
 * Handles the praise/collect response. It hides the loading dialog, then on status "0" shows a
 * success toast and marks the pending item as praised in the adapter; otherwise it shows the
 * server's msg.
 */
package com.drameto.mobile.ui.hangye.feed;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.TextHttpResponseHandler;
import com.drameto.mobile.utils.LogUtil;

import org.apache.http.Header;

// 美发圈收藏及赞
final class PraiseCollectCallback extends TextHttpResponseHandler {
	private MeiFaQuanActivity activity;

	PraiseCollectCallback(MeiFaQuanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, String responseString) {
		LogUtil.e("HttpRequestPraise_collect_share", "statusCode="
				+ statusCode + "  onSuccess   getcommentlist" + responseString);
		activity.dismissLoadingDialog();
		// No try surrounds this parse, so the body must be a JSON object with a status field.
		JSONObject object = JSONObject.parseObject(responseString);
		if (object.getString("status").equals("0")) {
			activity.showToast("成功");
			// pendingPosition is offset by 2: a pending position of 5 marks adapter item 3. The
			// first argument is passed as 0.
			activity.adapter.markPraised(0, activity.pendingPosition -2);
		} else {
			activity.showToast(object.getString("msg"));
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {

		LogUtil.e("HttpRequestPraise_collect_share", "failure############"
				+ responseString + "===" + throwable.getMessage());
		activity.dismissLoadingDialog();
		activity.showRequestFailedToast();
	}

}
