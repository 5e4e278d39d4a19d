/*
 * Handles the reply to a journey-count request. On a "0" status it lowers the stored per-user
 * count and reapplies the journey data to the activity. Other statuses and empty bodies are
 * ignored without any message.
 */
package com.drameto.mobile.ui.dynamic.yuyue.activity;

import com.alibaba.fastjson.JSONObject;
import com.ralnolio.api.AppHelper;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.SharePrefUtil;

import org.apache.http.Header;

final class JourneyCountResponseHandler extends com.loopj.android.http.TextHttpResponseHandler {
	private JourneyListActivity activity;

	JourneyCountResponseHandler(JourneyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int statusCode, String content) {
		LogUtil.i("onSuccess==statusCode=" + statusCode + "  onSuccess" + content);

		if (AppHelper.isNotEmptyString(content)) {
			JSONObject object = JSONObject.parseObject(content);

			// On status "0" the per-user "xingchengNum" count drops by one, e.g. 3 becomes 2, but
			// never below 0, as JourRemindListActivity does.
			if (object.getString("status").equals("0")) {
				// The count is read and written under the same appendUserId key, so both calls
				// must keep building it the same way.
				int current = Math.max(0, SharePrefUtil.getInt(activity.getSelf(), AppHelper.appendUserId("xingchengNum"), 0) - 1);
				SharePrefUtil.saveInt(activity, AppHelper.appendUserId("xingchengNum"), current);
				JourneyListActivity.applyJourneyData(activity);
			}
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
		LogUtil.i("failure############" + content + "===" + error.getMessage());
		// A failure shows a retry toast but, unlike the other journey handlers, closes no loading
		// dialog.
		activity.showToast("请求失败，请重试");
	}
}
