/*
 * Opens the details screen for one feed item from its footer, marking it as the user's own and
 * passing its index in items as posi. It starts the screen for result with request code 111, so
 * the activity's onActivityResult receives the outcome.
 */
package com.drameto.mobile.ui.me.zuopin;

import android.content.Intent;
import android.view.View;

import com.drameto.mobile.bean.FXQInfo;
import com.drameto.mobile.ui.hangye.feed.MFQDetailsActivity;
import com.drameto.mobile.utils.LogUtil;

/**
 * 类描述：点击打开详情
 * */
final class ItemOpenListener implements View.OnClickListener {

	private FeedAdapter adapter;
	private FXQInfo info;
	private int position;

	public ItemOpenListener(FeedAdapter adapter, FXQInfo info, int position) {
		this.adapter = adapter;
		this.info = info;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		LogUtil.i("posi===="+position);
		Intent intent = new Intent(adapter.context, MFQDetailsActivity.class);
		intent.putExtra("styleid", info.id);
		intent.putExtra("isself", true);
		intent.putExtra("back", 2);
		intent.putExtra("posi", position);
		((ZuoPinActivity)adapter.context).startActivityForResult(intent, 111);
	}
}
