/*
 * Redraws the feed list for any message it receives, whatever the message code.
 */
package com.drameto.mobile.ui.me.zuopin;

import android.os.Handler;
import android.os.Message;

/**
 * 类描述 作品适配器更新事件
 * */
final class AdapterHandler extends Handler {
	private FeedAdapter adapter;

	AdapterHandler(FeedAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		adapter.notifyDataSetChanged();
	}

}
