/*
 * Handles messages sent from feed rows. Message 101 carries the clicked FXQInfo and starts a
 * praise request; other codes are ignored.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.os.Handler;
import android.os.Message;

import com.drameto.mobile.bean.FXQInfo;

/**
 * 处理列表中的点赞消息
 */
final class QuanZiHotHandler extends Handler {
	private QuanZiHotActivity activity;
	QuanZiHotHandler(QuanZiHotActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 101:// 点击事件：点赞
            FXQInfo feed = (FXQInfo) msg.obj;
            // Both values are stored before the request so that PraiseResponseHandler knows which
            // row to update when the reply comes.
            activity.styleId = feed.id;
            activity.lastPosition = feed.p;
            activity.showLoadingDialog("请稍等");
            activity.sendStyleRequest("/quanzi/index/addpraise");
			break;
		}
	}
}
