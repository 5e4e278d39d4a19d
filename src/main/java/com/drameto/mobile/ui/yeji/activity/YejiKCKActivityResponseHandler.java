/*
 * Handles the reply for YejiKCKActivity. It parses the JSON text into KCKYeJiInfo and fills the
 * totals list. When the reply carries extra rows, it also fills the per-entry list. It then closes
 * the loading indicator, also on request failure.
 */
package com.drameto.mobile.ui.yeji.activity;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.TextHttpResponseHandler;
import com.drameto.mobile.ui.yeji.adapter.KCKYeJiListAdapter;
import com.drameto.mobile.ui.yeji.adapter.YeJiListAdapter;
import com.drameto.mobile.ui.yeji.unit.KCKYeJiInfo;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.Tool;

import org.apache.http.Header;

final class YejiKCKActivityResponseHandler extends TextHttpResponseHandler {
	private YejiKCKActivity activity;

	YejiKCKActivityResponseHandler(YejiKCKActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int statusCode, String response) {
		LogUtil.i("YejiMainActivity", "onSuccess############" + response);
		KCKYeJiInfo info = JSON.parseObject(response, KCKYeJiInfo.class);
		// Only status 0 binds data. Other values show the server's message instead.
		if (info.getStatus() == 0) {
			activity.items = info.getData();
			activity.itemAdapter = new YeJiListAdapter(activity, activity.items, activity.colors, activity.icons);
			activity.itemListView.setAdapter(activity.itemAdapter);
			if (info.getDataother() != null) {
				// Percentages are computed by Tool.getKCKMoneyPercent against the "total" extra
				// from the summary row, which is 0 when missing.
				activity.kckItems = Tool.getKCKMoneyPercent(info.getDataother(), activity.getIntent().getFloatExtra("total", 0));
				activity.kckAdapter = new KCKYeJiListAdapter(activity, activity.kckItems);
				activity.otherListView.setAdapter(activity.kckAdapter);
			}
		} else {
			Tool.showToast(activity, info.getMsg());
		}
		// Reached on both status branches, so the indicator closes after any parsed reply.
		activity.dismissLoadingDialog();
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
		LogUtil.i("YejiMainActivity", "failure############" + response);
		activity.showRequestFailedToast();
		activity.dismissLoadingDialog();
	}
}
