/*
 * Handles the reply to a delete request sent from the details screen. A body with status "0"
 * stores the clicked position in AppConfig.pageIndex, returns a result to the caller, closes the
 * screen and broadcasts a list refresh. Any other status shows the server's msg, and a network
 * failure shows a retry toast.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.TextHttpResponseHandler;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.utils.LogUtil;

import org.apache.http.Header;

final class DeleteResponseHandler extends TextHttpResponseHandler {
	private MFQDetailsActivity activity;

	DeleteResponseHandler(MFQDetailsActivity mfqDetailsActivity) {
		activity = mfqDetailsActivity;
	}

	@Override
	public final void onSuccess(int statusCode, String content) {
		LogUtil.e("FaXingQuanDetailsActivity", "statusCode=" + statusCode
				+ "  onSuccess   getcommentlist" + content);
		activity.dismissLoadingDialog();
		JSONObject jsonObject = JSONObject.parseObject(content);
		if (jsonObject.getString("status").equals("0")) {
			AppConfig.pageIndex = activity.clickPosition;
			activity.showToast("删除成功");
			int posi = activity.getIntent().getIntExtra("posi", -1);
			
			// The result code carries the item position: posi 3 gives 10003, and a missing extra
			// gives 9999.
			activity.setResult(10000 + posi);
			
			activity.finish();
			Intent intent = new Intent("com.calvilin.art.teacher.refreshlist");
			activity.sendBroadcast(intent);
		} else {
			activity.showToast(jsonObject.getString("msg"));
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			String content, Throwable throwable) {
		LogUtil.e("FaXingQuanDetailsActivity", "failure############"
				+ content + "===" + throwable.getMessage());
		activity.showToast("请求失败，请重试");
		activity.dismissLoadingDialog();
	}
}
