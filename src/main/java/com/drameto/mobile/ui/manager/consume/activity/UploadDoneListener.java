/*
 * Turns an upload callback into a message for ConsumeAddOrEditActivity's uploadHandler: 10 after a
 * usable result, 11 otherwise.
 */
package com.drameto.mobile.ui.manager.consume.activity;

import com.alibaba.fastjson.JSON;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.upload.UploadCallback;
import com.drameto.mobile.utils.upload.UploadResult;

final class UploadDoneListener implements UploadCallback {

	private ConsumeAddOrEditActivity activity;

	UploadDoneListener(final ConsumeAddOrEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onUploadMessage(final int responseCode,
			final String responseMessage) {
		LogUtil.e("onUploadDone", "responseCode###" + responseCode
				+ "onUploadDone#########" + responseMessage);
		if (responseCode == 1) {
			if (responseMessage.length() > 0) {
				UploadResult result = JSON.parseObject(responseMessage,
						UploadResult.class);
				LogUtil.e("onUploadDone", "result = " + result.toString());
				activity.pendingPath = "http://" + result.getServer() + "/"
						+ result.getUrl();
				activity.uploadHandler.sendEmptyMessage(10);
			} else {
				activity.uploadHandler.sendEmptyMessage(11);
			}
		} else {
			activity.uploadHandler.sendEmptyMessage(11);
		}
	}
}
