/*
 * Handles the journey-list download. The loading dialog is closed first. A non-"0" status shows
 * the server's "msg", and a "0" status parses "data" into a Journey stored on the activity before
 * applyJourneyData is called.
 */
package com.drameto.mobile.ui.dynamic.yuyue.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralnolio.api.AppHelper;
import com.drameto.mobile.bean.Journey;
import com.drameto.mobile.utils.LogUtil;

import org.apache.http.Header;

final class JourneyLoadResponseHandler extends com.loopj.android.http.TextHttpResponseHandler {
	private JourneyListActivity activity;

	JourneyLoadResponseHandler(JourneyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int statusCode, String content) {
		LogUtil.i("onSuccess==statusCode=" + statusCode + "  onSuccess" + content);
		activity.dismissLoadingDialog();

		// An empty body still closes the dialog but changes nothing else.
		if (AppHelper.isNotEmptyString(content)) {
			JSONObject object = JSONObject.parseObject(content);

			if (!object.getString("status").equals("0")) {
				activity.showToast(object.getString("msg"));
			} else {
				// The activity's journey is replaced, not merged, so the previous response is
				// dropped entirely.
				activity.journey = JSON.parseObject(object.getString("data"), Journey.class);
				LogUtil.i("journey===" + activity.journey);
				JourneyListActivity.applyJourneyData(activity);
			}
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
		LogUtil.i("failure############" + content + "===" + error.getMessage());
		activity.dismissLoadingDialog();
		activity.showToast("请求失败，请重试");
	}
}
