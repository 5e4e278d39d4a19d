/*
 * Sends a click on a picture grid cell to the adapter's handler, with the cell position read from
 * the view tag.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.view.View;

/**
 * 图片点击事件，将点击位置发送给处理器
 */
final class PictureClickListener implements View.OnClickListener {
	private PictureGridAdapter adapter;
	PictureClickListener(PictureGridAdapter a) {
		adapter = a;
	}

	@Override
	public final void onClick(View v) {
		int position = (Integer) v.getTag();
		// Message 100 only for the trailing placeholder cell; with 9 pictures there is no
		// placeholder, so every cell sends 101.
		if (position == adapter.getCount() - 1 && adapter.getCount() != 9) {
			adapter.handler.sendMessage(adapter.handler.obtainMessage(100, position));
		} else {
			adapter.handler.sendMessage(adapter.handler.obtainMessage(101, position));
		}
	}

}
