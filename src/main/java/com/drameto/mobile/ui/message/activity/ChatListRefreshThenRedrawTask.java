/*
 * Delayed task that ends the list view's refresh indicator, then asks the activity to load the
 * unread senders.
 */
package com.drameto.mobile.ui.message.activity;

final class ChatListRefreshThenRedrawTask implements Runnable {

	private ChatListActivity activity;

	ChatListRefreshThenRedrawTask(ChatListActivity chatListActivity) {
		this.activity = chatListActivity;
	}

	@Override
	public final void run() {
		activity.listView.onRefreshComplete();
		activity.loadUnreadSenders();
	}

}
