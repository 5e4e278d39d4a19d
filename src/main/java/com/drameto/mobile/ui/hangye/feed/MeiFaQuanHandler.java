/*
 * Message handler for MeiFaQuanActivity that reacts to three message codes. 999 ends a
 * pull-to-refresh and either just redraws after a reload or rebuilds the list from the hot and
 * recommend lists cached in shared preferences. 998 ends the refresh, stops pulling from the end
 * and shows a toast. 101 stores the tapped item and starts the addpraise request.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.ralnolio.api.AppHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.drameto.mobile.bean.FXQInfo;
import com.drameto.mobile.utils.SharePrefUtil;

import java.util.List;

final class MeiFaQuanHandler extends Handler {
	
	private MeiFaQuanActivity activity;
	
	MeiFaQuanHandler(MeiFaQuanActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 999:
				activity.listView.onRefreshComplete();
				try {
					// On a reload only the flag is cleared and the adapter redrawn; this break
					// leaves the switch at once, so dismissLoadingDialog below is not called on
					// this path.
					if (activity.isReloading) {
						activity.isReloading = false;
						activity.adapter.notifyDataSetChanged();
						break;
					} else {
						activity.listView.setMode(Mode.BOTH);
						String hot = SharePrefUtil.getString(activity.getSelf(), AppHelper.appendUserId("quanzi_hot"), "");
						String recommend = SharePrefUtil.getString(activity.getSelf(), AppHelper.appendUserId("quanzi_recommend"), "");
						
						// Any exception from here on, for example from parsing the cached text, is
						// caught below, which skips the rest of the rebuild but still dismisses
						// the loading dialog.
						List<FXQInfo> hotList = JSON.parseArray(hot, FXQInfo.class);
						List<FXQInfo> recommendList = JSON.parseArray(recommend, FXQInfo.class);
						for (FXQInfo info : hotList) {
							info.addAll();
						}
						for (FXQInfo info : recommendList) {
							info.addAll();
						}
						
						// Hot items go to the front and recommended ones right after them: with 3
						// hot and 5 recommended, indices 0 to 2 are hot, 3 to 7 recommended, and
						// existing entries shift to 8 onward.
						activity.fxqInfos.addAll(0, hotList);
						activity.fxqInfos.addAll(hotList.size(), recommendList);
						// Offline from the start no list callback has built the adapter yet.
						if (activity.adapter == null) {
							activity.adapter = new FeedAdapter2(activity.getSelf(), activity.fxqInfos, hotList,
									recommendList, activity.handler);
							// Seconds since the epoch, set as the new adapter's nowTime.
							activity.adapter.nowTime = System.currentTimeMillis() / 1000;
							activity.listView.setAdapter(activity.adapter);
						}
						activity.adapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				activity.dismissLoadingDialog();
				break;
			case 998:
				activity.listView.onRefreshComplete();
				activity.isReloading = false;
				// Only pulling from the start stays enabled, so the list can no longer be pulled
				// from the end after this message.
				activity.listView.setMode(Mode.PULL_FROM_START);
				activity.showToast("没有更多数据");
				break;
			case 101: //提交赞
				FXQInfo fxqInfo = (FXQInfo)msg.obj;
				activity.styleId = fxqInfo.id;
				activity.pendingPosition = fxqInfo.p;
				activity.showLoadingDialog("请稍等");
				activity.requestShareAction("/quanzi/index/addpraise");
				break;
			default:
				break;
		}
		
		
	}
}
