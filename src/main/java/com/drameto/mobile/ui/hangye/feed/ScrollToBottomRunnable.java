/*
 * After a new post, moves the comment list to row comments.size() + 1; e.g. with 4 comments it
 * selects row 5.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.widget.ListView;

final class ScrollToBottomRunnable implements Runnable {
	private CommentPostResponseHandler outer;

	ScrollToBottomRunnable(CommentPostResponseHandler outer) {
		this.outer = outer;
	}

	@Override
	public final void run() {
		outer.activity.commentList.getRefreshableView().setSelection(outer.activity.comments.size() + 1);
	}
}
