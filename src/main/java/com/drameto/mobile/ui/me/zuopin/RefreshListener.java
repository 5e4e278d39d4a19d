/*
 * Drives paging of the works list. Pulling down reloads page 1 with refreshing set. Pulling up
 * fetches the next page with loadingMore set, but only while page is below pageCount.
 * StylesResponseHandler reads and clears both flags. With no user passed in, the logged-in user's
 * id is queried.
 */
package com.drameto.mobile.ui.me.zuopin;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.drameto.mobile.config.AppConfig;

/**
 * 类描述：下拉刷新实现
 * */
final class RefreshListener implements
		OnRefreshListener2 {

	private ZuoPinActivity activity;

	RefreshListener(ZuoPinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		activity.page = 1;
		activity.refreshing = true;
		if (activity.user == null) {// 当前登录的就是自己
			activity.loadStyles(AppConfig.currentUser.userid, activity.page,activity.pageSize);
		} else {
			activity.loadStyles(activity.user.getUserid(), activity.page,activity.pageSize);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		if (activity.page < activity.pageCount) {
			activity.page++;
			activity.loadingMore = true;
			if (activity.user == null) {// 当前登录的就是自己
				activity.loadStyles(AppConfig.currentUser.userid, activity.page,
						activity.pageSize);
			} else {
				activity.loadStyles(activity.user.getUserid(), activity.page,
						activity.pageSize);
			}
		} else {
			// On the last page there is nothing more to fetch, so only the pull indicator is
			// closed.
			activity.listView.onRefreshComplete();
		}
	}

}
