/*
 * Upload callback that, on response code 1 with a non-empty body, parses an UploadResult, stores
 * its http server/url address in the activity's location, and sends message 10 to the activity's
 * handler.
 */
package com.drameto.mobile.ui.hangye.feed;

import com.alibaba.fastjson.JSON;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.upload.UploadCallback;
import com.drameto.mobile.utils.upload.UploadResult;

final class UploadUrlCallback implements UploadCallback {
	private PublishActivity activity;
	
	UploadUrlCallback(PublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onUploadMessage(int responseCode, String response) {
		LogUtil.e("onUploadDone", "responseCode###" + responseCode
				+ "onUploadDone#########" + response);

		// Code 1 with an empty response, or any other code, sends 11.
		if (responseCode == 1) {
			if (response.length() > 0) {
				UploadResult result = JSON.parseObject(response, UploadResult.class);
				
				LogUtil.e("onUploadDone", "result = " + result.toString());
					 	
				// No size query is added to the address, and success is reported as 10 rather than
				// the 9 that UploadSizeCallback sends.
				activity.location = "http://" + result.getServer() + "/" + result.getUrl();
				
				activity.handler.sendEmptyMessage(10);
			} else {
				activity.handler.sendEmptyMessage(11);
			}
		} else {
			activity.handler.sendEmptyMessage(11);
		}	
	}
}
