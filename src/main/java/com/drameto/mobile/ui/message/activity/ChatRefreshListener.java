/*
 * Maps the two pull gestures of the chat list to history loading.
 */
package com.drameto.mobile.ui.message.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class ChatRefreshListener implements PullToRefreshBase.OnRefreshListener2
{
	ChatRefreshListener(ChatActivity activity)
	{
		this.activity = activity;
	}

	private ChatActivity activity;

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase refreshView)
	{
		activity.loadHistoryMessages();
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase refreshView)
	{
		// Pull-up discards the shown messages and enables both pull directions before reloading,
		// whereas pull-down loads with the list untouched.
		activity.chatMessages.clear();
		activity.chatAdapter.notifyDataSetChanged();
		activity.chatListView.setMode(PullToRefreshBase.Mode.BOTH);
		activity.loadHistoryMessages();
	}
}
