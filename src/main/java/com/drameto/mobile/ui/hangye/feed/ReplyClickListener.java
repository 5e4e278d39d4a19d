package com.drameto.mobile.ui.hangye.feed;

import android.view.View;

import com.drameto.mobile.R;

final class ReplyClickListener implements View.OnClickListener {
	private CommentAdapter adapter;

	ReplyClickListener(CommentAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		// Posts message 100 with the view's R.id.tag_first tag as obj, the same as
		// MessageClickListener.
		adapter.handler.sendMessage(adapter.handler.obtainMessage(100, v.getTag(R.id.tag_first)));
	}
}
