/*
 * Handles the feed list response. On status "0" it parses the hot, recommend and my arrays into
 * FXQInfo lists and saves hot and recommend as JSON strings in per-user preferences. A load-more
 * (isReloading) appends the my items; otherwise the list is replaced and the adapter is created or
 * refreshed. New items go to cacheFxqList, and a failed request steps pageIndex back.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralnolio.api.AppHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.loopj.android.http.TextHttpResponseHandler;
import com.drameto.mobile.bean.FXQInfo;
import com.drameto.mobile.ui.TabMainActivity;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.SharePrefUtil;

import java.util.List;

import org.apache.http.Header;

// 加载美发圈数据
final class MeiFaQuanListCallback extends TextHttpResponseHandler {
	private MeiFaQuanActivity activity;
	MeiFaQuanListCallback(MeiFaQuanActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onSuccess(int statusCode, String responseString) {
		// Refresh is completed first, so the pull indicator stops even on an empty or unparsable
		// response.
		activity.listView.onRefreshComplete();
		
		LogUtil.e("FaXingQuanModelActivity", "responseString=" + responseString);
		
		// An empty body only hides the dialog; the list and the adapter stay unchanged.
		if (!AppHelper.isNotEmptyString(responseString)) {
			activity.dismissLoadingDialog();
			return;
		}
		try {
			JSONObject object = JSONObject.parseObject(responseString);
			if (object.getString("status").equals("0")) {
				long systime = object.getLong("systime");
				JSONObject data = object.getJSONObject("data");
				List<FXQInfo> hotFXQs = JSON.parseArray(data.getJSONArray("hot")
						.toString(), FXQInfo.class);
				List<FXQInfo> recEntities = JSON.parseArray(data
						.getJSONArray("recommend").toString(), FXQInfo.class);
				List<FXQInfo> myFXQs = JSON.parseArray(data.getJSONArray("my")
						.toString(), FXQInfo.class);
				SharePrefUtil.saveString(activity.getSelf(),
						AppHelper.appendUserId("quanzi_hot"),
						data.getJSONArray("hot").toString());
				SharePrefUtil.saveString(activity.getSelf(),
						AppHelper.appendUserId("quanzi_recommend"),
						data.getJSONArray("recommend").toString());
				LogUtil.e("FaXingQuanModelActivity", "size=" + myFXQs.size());
				// addAll is run on hot and recommend items only for a fresh load, because the
				// load-more branch never uses those lists.
				if (!activity.isReloading) {
					if (hotFXQs.size() > 0) {
						for (int j = 0; j < hotFXQs.size(); j++) {
							hotFXQs.get(j).addAll();
						}

					}
					for (int k = 0; k < recEntities.size(); k++) {
						recEntities.get(k).addAll();
					}

				}
				if (myFXQs.size() > 0) {
					for (int i = 0; i < myFXQs.size(); i++) {
						myFXQs.get(i).addAll();
					}

				}
				if (activity.isReloading) {
					activity.dismissLoadingDialog();
					activity.isReloading = false;
					// An empty page during load-more ends paging: the mode drops to
					// pull-from-start, which turns off pull-up.
					if (myFXQs != null && myFXQs.size() <= 0) {
						activity.listView.setMode(Mode.PULL_FROM_START);
						activity.showToast("没有更多数据");
					}
					activity.fxqInfos.addAll(myFXQs);
					activity.adapter.notifyDataSetChanged();
					activity.cacheFxqList(myFXQs);
				} else {
					activity.dismissLoadingDialog();
					activity.fxqInfos.clear();
					activity.fxqInfos.addAll(myFXQs);
					// The adapter is built once, with the hot and recommend lists of that
					// response. Later fresh loads only update nowTime from systime and reset
					// scrolling, so those lists are not replaced in an existing adapter.
					if (activity.adapter == null) {
						 activity.adapter = new FeedAdapter2(
								activity.getSelf(), activity.fxqInfos, hotFXQs,
								recEntities, activity.handler);
						activity.adapter.nowTime = systime;
						activity.adapter.scrolling = false;
						activity.pageIndex = 0;
						activity.listView.setAdapter(activity.adapter);
					} else {
						activity.adapter.nowTime = systime;
						activity.adapter.scrolling = false;
						activity.adapter.setScrolling(false);
					}
					activity.listView.setMode(Mode.BOTH);
					// With own items, the first item's id is saved as mfq_max_id and the tab dot
					// is hidden. With no own items but some hot or recommend ones, mfq_max_id is
					// reset to "0". With nothing at all, a prompt is shown and mfq_max_id is left
					// as it was.
					if (myFXQs.size() > 0) {
						SharePrefUtil
								.saveString(
										activity.getSelf(),
										AppHelper.appendUserId("mfq_max_id"),
										myFXQs.get(0).id);
						 ((TabMainActivity)activity.getParent()).hairDot.setVisibility(View.GONE);
						 activity.cacheFxqList(myFXQs);
					} else if(hotFXQs.size() == 0 && recEntities.size() == 0){
			        	activity.showToast("赶紧发您酷爱的发型或者关注好友吧。");
					} else {
						SharePrefUtil
								.saveString(
										activity.getSelf(),
										AppHelper.appendUserId("mfq_max_id"),
										"0");
					}

				}
			} else {
				activity.dismissLoadingDialog();
				activity.showToast(object.getString("msg"));
				LogUtil.e("FaXingQuanModelActivity", "statusCode=" + statusCode
						+ "  onSuccess" + responseString);
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.dismissLoadingDialog();
			activity.showToast("数据异常,请重试");
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		activity.dismissLoadingDialog();
		activity
				.showToast("请求失败请重试");
		activity.listView.onRefreshComplete();
		// Pull-up incremented pageIndex before the request, so a failure steps it back; it never
		// goes below 0.
		if (activity.pageIndex != 0)
			activity.pageIndex--;
	}
}
