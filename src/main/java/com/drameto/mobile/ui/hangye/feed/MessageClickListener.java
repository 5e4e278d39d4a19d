/*
 * Click handler that posts message code 100 to the comment adapter's handler, with the view's
 * R.id.tag_first tag as the message obj.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.view.View;

import com.drameto.mobile.R;

final class MessageClickListener implements View.OnClickListener {
	private CommentAdapter adapter;
	
	MessageClickListener(CommentAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		adapter.handler.sendMessage(adapter.handler.obtainMessage(100, v.getTag(R.id.tag_first)));
	}
}
