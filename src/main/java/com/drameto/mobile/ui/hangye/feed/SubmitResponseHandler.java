/*
 * Handles the response to the publish request. It first dismisses the loading dialog; then, for a
 * non-empty body, it reads the JSON status field. When the status is not "0" it shows the server's
 * msg. When the status is "0" it shows a success toast, sets AppConfig.isUpdating and finishes the
 * activity. Both of these outcomes, and failure too, reset currentIndex to 0.
 */
package com.drameto.mobile.ui.hangye.feed;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.TextHttpResponseHandler;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.utils.LogUtil;

import org.apache.http.Header;

import com.ralnolio.api.AppHelper;

final class SubmitResponseHandler extends TextHttpResponseHandler {
	private PublishActivity activity;

	SubmitResponseHandler(PublishActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onSuccess(int statusCode,
			String content) {
		LogUtil.e("FaXingQuanUpLoadActivity", "statusCode=" + statusCode
				+ "  onSuccess" + content);
		activity.dismissLoadingDialog();
		// An empty body skips everything that follows, so currentIndex is not reset on that path.
		if (AppHelper.isNotEmptyString(content)) {
			JSONObject jsonObject = JSONObject.parseObject(content);
			String status = jsonObject.getString("status");
			if (!status.equals("0")) {
				activity.showToast(jsonObject.getString("msg"));
				LogUtil.e("FaXingQuanUpLoadActivity", "statusCode="
						+ statusCode + "  onSuccess" + content);
				activity.currentIndex = 0;
			} else {
				// On success the data field is itself a JSON string and has to be parsed a second
				// time.
				final JSONObject object = JSONObject
						.parseObject(jsonObject.getString("data"));
				String styleId = object.getString("styleid");
				activity.showToast("上传成功");
				activity.currentIndex = 0;
				AppConfig.isUpdating = true;
				activity.finish();
			}
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] arg1,
			String content, Throwable e) {
		LogUtil.e("FaXingQuanUpLoadActivity", "failure############" + content
				+ "===" + e.getMessage());
		// Failure shows a retry toast, closes the dialog and resets currentIndex, so the next
		// upload starts again from the first picture.
		activity.showToast("请求失败，请重试");
		activity.dismissLoadingDialog();
		activity.currentIndex = 0;
	}
}
