/*
 * Makes both pull directions of the list call loadData, so either gesture fetches the feed again
 * and prepends the reply to dataList.
 */
package com.drameto.mobile.ui.dynamic.mfq;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class RefreshListener implements PullToRefreshBase.OnRefreshListener2{
	
	private DongTaiMeiFaQuanActivity activity;
	
	RefreshListener(DongTaiMeiFaQuanActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
		activity.loadData();
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
		activity.loadData();
	}
}
