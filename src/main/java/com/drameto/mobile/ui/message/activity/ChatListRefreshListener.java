/*
 * Pull-to-refresh listener for the chat list that works directly on ChatListActivity's fields and
 * hands the real work to the activity's handler, posting one of two runnables after a one-second
 * delay.
 */
package com.drameto.mobile.ui.message.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

final class ChatListRefreshListener implements OnRefreshListener2 {

	private ChatListActivity activity;

	ChatListRefreshListener(ChatListActivity chatListActivity) {
		this.activity = chatListActivity;
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Pulling down empties the list and redraws it at once, then switches the list to
		// pull-from-end mode before it schedules the refresh.
		activity.chatList.clear();
		activity.adapter.notifyDataSetChanged();
		activity.listView.setMode(Mode.PULL_FROM_END);
		activity.handler.postDelayed(activity.refreshRunnable, 1000L);
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
		activity.handler.postDelayed(activity.reloadRunnable, 1000L);
	}
}
