/*
 * Handles the feed reply for DongTaiActivity and merges it into the rows already in styles. On
 * status "0", the "data2" entries go to the front of styles and the first new id is saved as the
 * latest feed id. The list adapter is then rebuilt with the server time, and the new rows are
 * written to the local cache. Any status other than "0" shows the server's msg as a toast. Parse
 * errors and network failures show the request-failed toast. Both callbacks reset
 * AppConfig.isReady to false.
 */
package com.drameto.mobile.ui.dynamic.main.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.loopj.android.http.TextHttpResponseHandler;
import com.ralnolio.api.AppHelper;
import com.drameto.mobile.bean.DTAllStyle;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.ui.dynamic.main.adapter.DynamicListAdapter;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.SharePrefUtil;

import java.util.List;

import org.apache.http.Header;

final class DongTaiListResponseHandler extends TextHttpResponseHandler {
	private DongTaiActivity activity;

	DongTaiListResponseHandler(DongTaiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, String responseString) {
		activity.dismissLoadingDialog();
		LogUtil.e("responseString=" + responseString);
		AppConfig.isReady = false;
		if (!AppHelper.isNotEmptyString(responseString)) {
			activity.dismissLoadingDialog();
			return;
		}
		try {
			JSONObject jsonObject = JSONObject.parseObject(responseString);
			if (!jsonObject.getString("status").equals("0")) {
				activity.dismissLoadingDialog();
				activity.showToast(jsonObject.getString("msg"));
				LogUtil.e("statusCode=" + statusCode + "  onSuccess"
						+ responseString);

			} else {
				long system_date = jsonObject.getLong("systime");
				List<DTAllStyle> new_d2 = JSON.parseArray(jsonObject.getJSONArray("data2").toString(),DTAllStyle.class);
				if (new_d2 != null && new_d2.size() > 0) {
					// Prepending keeps the newest rows on top: cached [c1, c2] plus reply [n1, n2]
					// gives [n1, n2, c1, c2].
					activity.styles.addAll(0, new_d2);
				}
				if (new_d2.size() > 0) {
					if (AppConfig.currentUser != null)
						SharePrefUtil.saveString(activity.getSelf(),"id_dt"+ AppConfig.currentUser.userid, new_d2.get(0).id);
					LogUtil.e("onsuccess--------------id_dongtai = "+ new_d2.get(0).id);
				}
				activity.adapter = new DynamicListAdapter(activity.getSelf(), activity.styles);
				// The adapter gets the server's systime as its current time rather than the device
				// clock.
				activity.adapter.currentTime = system_date;
				activity.adapter.setListener(activity.dataSource);
				activity.listView.setAdapter(activity.adapter);
				activity.listView.setMode(Mode.DISABLED);
				activity.dataSource.setData(null);
				// Only the rows from this reply are handed to the cache, not the merged list.
				DongTaiActivity.saveToLocalCache(activity, new_d2);
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.dismissLoadingDialog();
			activity.showRequestFailedToast();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		LogUtil.e("failure############" + responseString + "==="
		+ throwable.getMessage());
		activity.dismissLoadingDialog();
		activity.showRequestFailedToast();
		AppConfig.isReady = false;
		// The load thread swapped in the cached rows: they are shown as offline.
		activity.adapter = new DynamicListAdapter(activity.getSelf(), activity.styles);
		activity.adapter.setListener(activity.dataSource);
		activity.listView.setAdapter(activity.adapter);
	}
}
