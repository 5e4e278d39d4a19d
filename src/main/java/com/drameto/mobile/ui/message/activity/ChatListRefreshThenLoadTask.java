/*
 * Delayed task that ends the list view's refresh indicator, then reloads the chat list from the
 * local database.
 */
package com.drameto.mobile.ui.message.activity;

final class ChatListRefreshThenLoadTask implements Runnable {

	private ChatListActivity activity;

	ChatListRefreshThenLoadTask(ChatListActivity chatListActivity) {
		this.activity = chatListActivity;
	}

	@Override
	public final void run() {
		activity.listView.onRefreshComplete();
		activity.loadChatListFromDb();
	}

}
