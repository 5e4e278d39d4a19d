/*
 * Handles the server's reply to a feed list request and loads it into the activity's list, adapter
 * and loading dialog. The activity's isLoadingMore flag, set by the pull listener before the
 * request, picks the branch: when it is set, the new page is appended to items; when it is clear,
 * items are replaced. A body that is empty or not JSON just closes the dialog and leaves the list
 * as it was. The first full load creates the FeedAdapter and attaches it to the list view; later
 * loads reuse it and pass the new server time to it.
 */
package com.drameto.mobile.ui.hangye.feed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralnolio.api.AppHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.drameto.mobile.bean.FXQInfo;
import com.drameto.mobile.utils.LogUtil;

import java.util.List;

import org.apache.http.Header;

/**
 * 加载圈子列表的回调
 */
final class FXQListResponseHandler extends com.loopj.android.http.TextHttpResponseHandler {
	private QuanZiHotActivity activity;
	FXQListResponseHandler(QuanZiHotActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int statusCode, String responseString) {
		// Runs before any checks, so the pull indicator stops even when the body is empty,
		// malformed or reports an error.
		activity.listView.onRefreshComplete();
		LogUtil.e("FaXingQuanModelActivity", "responseString="+responseString);
		// An empty reply closes the dialog and returns, so items and adapter keep their current
		// contents.
		if (!AppHelper.isNotEmptyString(responseString)) {
			activity.dismissLoadingDialog();
			return;
		}
		JSONObject jsonObject = null;
		try {
			jsonObject = JSONObject.parseObject(responseString);
		} catch (Exception e) {
			e.printStackTrace();
			activity.dismissLoadingDialog();
			return;
		}
		String status = jsonObject.getString("status");
		// Only status "0" counts as success; any other value shows the server's msg text as a
		// toast.
		if (status.equals("0")) {
			// Server time from the reply, handed to the adapter as currentTime in both the create
			// and reuse branches.
			long systime = jsonObject.getLong("systime");
			JSONArray array = jsonObject.getJSONArray("data");
			String jsonStr = array.toString();
			List<FXQInfo> favorites = JSON.parseArray(jsonStr, FXQInfo.class);
			LogUtil.e("FaXingQuanModelActivity", "size="+favorites.size());
			if (favorites.size() > 0) {
				for (int i = 0; i < favorites.size(); i++) {
					favorites.get(i).addAll();
				}
			} else {
				favorites.size();
			}
			// Load-more branch: the page is appended, and the flag is cleared so the next reply is
			// treated as a full load unless pull-up sets it again.
			if (activity.isLoadingMore) {
                activity.dismissLoadingDialog();
                activity.isLoadingMore = false;
                // An empty page switches the list to PULL_FROM_START, which turns off pull-up, so
                // no further pages are requested until the mode is changed again.
                if (favorites != null && favorites.size() <= 0) {
                	activity.listView.setMode(Mode.PULL_FROM_START);
                	activity.showToast("没有更多数据");
                }
                activity.items.addAll(favorites);
                activity.adapter.notifyDataSetChanged();
			} else {
				// Full load branch: old items are dropped before the new ones are added, so a
				// refresh or a filter change never mixes two result sets.
				activity.dismissLoadingDialog();
				activity.items.clear();
				activity.items.addAll(favorites);
				if (activity.items.size() == 0) {
					// With no items, type 0 shows the hot list message and any other type shows
					// the recommended list message.
					if (activity.type == 0) {
						activity.showToast("暂无热门列表");
					} else {
						activity.showToast("暂无推荐列表");
					}
				}
				// The adapter is null until the first successful full load, so it is built and
				// attached here once and reused later.
				if (activity.adapter == null) {
					activity.adapter = new FeedAdapter(activity.getSelf(), activity.items, activity.handler);
					activity.adapter.currentTime = systime;
					activity.adapter.scrolling = false;
					activity.listView.setAdapter(activity.adapter);
				} else {
					activity.adapter.currentTime = systime;
					activity.adapter.scrolling = false;
					activity.adapter.setScrolling(false);
				}
			}
		} else {
			activity.dismissLoadingDialog();
			activity.showToast(jsonObject.getString("msg"));
			LogUtil.e("FaXingQuanModelActivity", "statusCode=" + statusCode + "  onSuccess"
					+ responseString);
		}
	}

	/**
	 * A failed request closes the dialog, shows a retry toast and stops the pull indicator,
	 * leaving the list unchanged.
	 */
	@Override
	public final void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		activity.dismissLoadingDialog();
		activity.showToast("请求失败请重试");
		activity.listView.onRefreshComplete();
	}
}
