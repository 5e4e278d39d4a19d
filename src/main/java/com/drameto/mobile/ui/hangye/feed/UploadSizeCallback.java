/*
 * Upload callback for one picture. On response code 1 with a non-empty body, it parses an
 * UploadResult, sets the activity's location to the http address plus the current picture's bitmap
 * size, and sends message 9. Any other code, an empty body, or any exception sends 11 instead.
 */
package com.drameto.mobile.ui.hangye.feed;

import com.alibaba.fastjson.JSON;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.upload.UploadCallback;
import com.drameto.mobile.utils.upload.UploadResult;

final class UploadSizeCallback implements UploadCallback {
	private PublishActivity activity;
	
	UploadSizeCallback(PublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onUploadMessage(int responseCode, String response) {
		LogUtil.e("onUploadDone", "responseCode###" + responseCode + "onUploadDone#########" + response);

		try {
			if (responseCode == 1) {
				if (response.length() > 0) {
					UploadResult result = JSON.parseObject(response, UploadResult.class);
					
					LogUtil.e("onUploadDone", "result = " + result.toString());
						 	
					// the uploaded picture's size is appended to its url
					activity.location = "http://" + result.getServer() + "/" + result.getUrl() + 
							"?"+ activity.pictures.get(activity.currentIndex).bmp.getWidth() + "x" + activity.pictures.get(activity.currentIndex).bmp.getHeight();
					
					activity.handler.sendEmptyMessage(9);
				} else {
					activity.handler.sendEmptyMessage(11);
				}
			} else {
				activity.handler.sendEmptyMessage(11);
			}	
		} catch (Exception e) {
			// A parse error, a null response, or a missing picture or bitmap all end up here as
			// message 11.
			activity.handler.sendEmptyMessage(11);
			e.printStackTrace();
		}
	}
}
