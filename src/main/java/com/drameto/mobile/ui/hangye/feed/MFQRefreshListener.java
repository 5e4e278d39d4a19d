/*
 * Pull-to-refresh handler: pulling down does nothing, while pulling up requests the next comment
 * page in append mode.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class MFQRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	private MFQDetailsActivity activity;

	MFQRefreshListener(MFQDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		++activity.commentPage;
		// hasMore tells CommentListResponseHandler to append the page to the list instead of
		// replacing it.
		activity.hasMore = true;
		activity.loadCommentList();
	}
}
