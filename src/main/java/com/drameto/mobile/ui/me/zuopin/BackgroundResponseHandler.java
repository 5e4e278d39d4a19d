/*
 * Handles the server reply to setting the home background. It always closes the loading dialog. On
 * status "0" it stores the uploaded URL on the current user and shows it in the header image; any
 * other status shows the server's msg text.
 */
package com.drameto.mobile.ui.me.zuopin;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.TextHttpResponseHandler;
import com.drameto.mobile.UILApplication;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.config.ImageOptions;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.Tool;

import org.apache.http.Header;

/**
 * 类描述：设置我的主页背景
 * */
final class BackgroundResponseHandler extends TextHttpResponseHandler {

	private ZuoPinActivity activity;

	BackgroundResponseHandler(ZuoPinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		LogUtil.e("HttpRequestDeleteStyle", "statusCode=" + statusCode+ "  onSuccess   getinfo" + content);
		activity.dismissLoadingDialog();
		// The reply is read as a JSON object with string status and msg fields.
		JSONObject jsonObject = JSONObject.parseObject(content);
		if (!jsonObject.getString("status").equals("0")) {
			activity.showToast(jsonObject.getString("msg"));
		} else {
			activity.showToast("设置成功");
			// Cached in currentUser so a later initViews shows the new background, then reloaded
			// into the header.
			AppConfig.currentUser.homebackground=activity.backgroundUrl;
			UILApplication.getInstance().getImageLoader().displayImage(activity.backgroundUrl, activity.backgroundImage, ImageOptions.homeBackgroundOptions);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
		// A transport failure only shows a retry toast; the stored background and the header image
		// stay as they were.
		LogUtil.e("HttpRequestDeleteStyle", "failure############" + content+ "===" + error.getMessage());
		Tool.showToast(activity, "请求失败，请重试");
		activity.dismissLoadingDialog();
	}
	
}
