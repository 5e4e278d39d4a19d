/*
 * Forwards taps on a banner page to BannerPagerAdapter's handler: the second image sends empty
 * message 6, and the first sends message 7 whose obj is the DongTaiRanking that instantiateItem
 * tagged on it.
 */
package com.drameto.mobile.ui.dynamic.main.adapter;

import android.os.Message;
import android.view.View;

import com.drameto.mobile.R;
import com.drameto.mobile.utils.LogUtil;

final class BannerClickListener implements View.OnClickListener {
	
	private BannerPagerAdapter adapter;
	
	public BannerClickListener(BannerPagerAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		LogUtil.e("viewpager onClick","v ======== "+v.getId());
		switch (v.getId()) {
		case R.id.iv_item_img2:
			adapter.handler.sendEmptyMessage(6);
			break;
		case R.id.iv_item_img:
			if(adapter.handler != null){
				Message m = adapter.handler.obtainMessage();
				m.obj = v.getTag();
				m.what = 7;
				adapter.handler.sendMessage(m);
			}
		default:
			break;
		}
	}

}
