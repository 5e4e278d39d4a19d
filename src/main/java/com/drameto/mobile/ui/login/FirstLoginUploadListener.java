/*
 * Receives the avatar upload result for the first-login screen. A response code of 1 with a
 * non-empty body is parsed, its server and path form the photo URL, and message 10 goes to the
 * activity's handler. Any other outcome posts message 11.
 */
package com.drameto.mobile.ui.login;

import com.alibaba.fastjson.JSON;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.upload.UploadCallback;
import com.drameto.mobile.utils.upload.UploadResult;

final class FirstLoginUploadListener implements UploadCallback {
	
	private FirstLoginActivity activity;
	
	FirstLoginUploadListener(FirstLoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onUploadMessage(int responseCode, String result) {
		LogUtil.e("onUploadDone", "responseCode###" + responseCode
				+ "onUploadDone#########" + result);
		if (responseCode == 1) {
			if (result.length() > 0) {
				activity.dismissLoadingDialog();
				UploadResult resultObj = JSON.parseObject(result, UploadResult.class);
				activity.photoUrl = "http://"+resultObj.getServer()+"/"+resultObj.getUrl();
				activity.handler.sendEmptyMessage(10);
			} else {
				activity.dismissLoadingDialog();
				activity.handler.sendEmptyMessage(11);
			}
		} else {
			activity.dismissLoadingDialog();
			activity.handler.sendEmptyMessage(11);
		}
	}
}
