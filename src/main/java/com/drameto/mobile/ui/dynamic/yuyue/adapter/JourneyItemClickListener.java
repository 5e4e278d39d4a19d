/*
 * Deletes the journey at a fixed position through the adapter's callback, then dismisses the
 * details dialog stored in the adapter, which ActionClickListener must have created first.
 */
package com.drameto.mobile.ui.dynamic.yuyue.adapter;

import android.view.View;

/**
 * 行程列表项目点击处理
 */
final class JourneyItemClickListener implements View.OnClickListener
{

	// #region Properties

	private JourneyListAdapter adapter;
	private final int position;

	// #endregion Properties

	// #region Ctor

	JourneyItemClickListener(JourneyListAdapter adapter,int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		adapter.callback.deleteAt(position);
		adapter.dialog.dismiss();

	}
}
