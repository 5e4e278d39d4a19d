/*
 * Ends the pull-refresh animation, reattaches the adapter, then scrolls to loadedCount + 1, so a
 * loadedCount of 20 selects position 21.
 */
package com.drameto.mobile.ui.message.activity;

final class RefreshCompleteRunnable implements Runnable
{
	RefreshCompleteRunnable(ChatActivity activity)
	{
		this.activity = activity;
	}

	private ChatActivity activity;

	public final void run()
	{
		activity.chatListView.onRefreshComplete();
		activity.chatListView.setAdapter(activity.chatAdapter);
		activity.chatListView.getRefreshableView().setSelection(activity.loadedCount + 1);
	}
}
