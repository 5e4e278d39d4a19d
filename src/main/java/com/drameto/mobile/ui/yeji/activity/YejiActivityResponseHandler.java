/*
 * Handles the reply for YejiActivity. It parses the JSON text into YeJiInfo and binds the totals
 * list. When extra rows are present, it also binds a percentage breakdown list. It closes the
 * loading indicator after either status branch and after a request failure. It holds the activity
 * it was built with and assigns that activity's fields directly.
 */
package com.drameto.mobile.ui.yeji.activity;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.TextHttpResponseHandler;
import com.drameto.mobile.ui.yeji.adapter.YeJiDetailAdapter;
import com.drameto.mobile.ui.yeji.adapter.YeJiListAdapter;
import com.drameto.mobile.ui.yeji.unit.YeJiInfo;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.Tool;

import org.apache.http.Header;

final class YejiActivityResponseHandler extends TextHttpResponseHandler {
	private YejiActivity activity;

	YejiActivityResponseHandler(YejiActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int statusCode, String response) {
		LogUtil.i("YejiMainActivity", "onSuccess############" + response);
		YeJiInfo info = JSON.parseObject(response, YeJiInfo.class);
		// Status 0 is the only path that binds data. Any other value shows the server's message
		// and leaves both lists as they were.
		if (info.getStatus() == 0) {
			activity.items = info.getData();
			activity.itemAdapter = new YeJiListAdapter(activity, activity.items, activity.colors, activity.icons);
			activity.itemListView.setAdapter(activity.itemAdapter);
			// For the "顾客" category, percentages are taken against the total carried in the reply
			// itself. Every other category uses the "total" intent extra, which defaults to 0 when
			// it is absent.
			if ("顾客".equals(activity.title)) {
				if (info.getDataother() != null) {
					activity.otherItems = Tool.getGKMoneyPercent(info.getDataother(), info.getTotal());
					activity.otherAdapter = new YeJiDetailAdapter(activity, activity.otherItems);
					activity.otherListView.setAdapter(activity.otherAdapter);
				}
			} else {
				if (info.getDataother() != null) {
					activity.otherItems = Tool.getNewMoneyPercent(info.getDataother(), activity.getIntent().getFloatExtra("total", 0));
					activity.otherAdapter = new YeJiDetailAdapter(activity, activity.otherItems);
					activity.otherListView.setAdapter(activity.otherAdapter);
				}
			}
		} else {
			Tool.showToast(activity, info.getMsg());
		}
		// Placed after both status branches so the loading indicator closes whether the server
		// reported success or an error.
		activity.dismissLoadingDialog();
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
		LogUtil.i("YejiMainActivity", "failure############" + response);
		activity.showRequestFailedToast();
		activity.dismissLoadingDialog();
	}
}
