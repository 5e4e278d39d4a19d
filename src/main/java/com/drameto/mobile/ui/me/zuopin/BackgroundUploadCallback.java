/*
 * Receives the result of the background image upload. On code 1 with a non-empty body, it builds
 * the background URL and posts 111; on any other code it posts 112, so the activity's handler
 * reports the failure.
 */
package com.drameto.mobile.ui.me.zuopin;

import com.alibaba.fastjson.JSON;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.upload.UploadResult;

/**
 * 类描述：上传背景图，回调返回结果
 * */
final class BackgroundUploadCallback implements
		com.drameto.mobile.utils.upload.UploadCallback {

	private ZuoPinActivity activity;

	BackgroundUploadCallback(ZuoPinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUploadMessage(int code, String result) {
		LogUtil.e("onUploadDone", "responseCode###" + code + "onUploadDone#########" + result);
		if (code == 1) {// 上传图片成功
			if (result.length() > 0) {
				UploadResult uploadResult = JSON.parseObject(result, UploadResult.class);
				activity.backgroundUrl = "http://" + uploadResult.getServer() + "/"+ uploadResult.getUrl();
				activity.handler.sendEmptyMessage(111);
			}
		} else {
			activity.dismissLoadingDialog();
			activity.handler.sendEmptyMessage(112);
		}
	}
	
}
