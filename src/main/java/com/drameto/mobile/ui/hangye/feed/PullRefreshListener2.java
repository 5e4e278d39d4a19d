/*
 * Pull-down resets paging (nextId "0", pageIndex 0, isReloading false) and reloads. Pull-up sets
 * isReloading, uses the last shown item's id as nextId and increments pageIndex before fetching 12
 * more. MeiFaQuanListCallback reads isReloading to decide between appending and replacing.
 */
package com.drameto.mobile.ui.hangye.feed;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

final class PullRefreshListener2 implements OnRefreshListener2 {
	private MeiFaQuanActivity activity;
	PullRefreshListener2(MeiFaQuanActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		activity.nextId = "0";
		activity.isReloading = false;
		activity.pageIndex = 0;
		activity.fetchList(false,
				activity.pageIndex, 12);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		activity.isReloading = true;
		// With an empty list, nextId keeps its previous value.
		if (activity.fxqInfos.size() > 0) {
			activity.nextId = activity.fxqInfos.get(activity.fxqInfos.size()-1).id;
		}
		activity.pageIndex++;
		activity.fetchList(false,
				activity.pageIndex, 12);
	}
}
