/*
 * One click handler shared by feed rows that branches on the clicked view's id. The avatar, praise
 * and category views each expect a different tag type, set by the adapter.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.content.Intent;
import android.view.View;

import com.ralnolio.api.AppHelper;
import com.drameto.mobile.R;
import com.drameto.mobile.bean.FXQInfo;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.ui.me.activity.OtherPersonActivity;
import com.drameto.mobile.ui.me.activity.PersonalDetailsActivity;

final class FeedActionListener implements View.OnClickListener {
	private FeedAdapter adapter;

	FeedActionListener(FeedAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		int position;
		switch (v.getId()) {
		case R.id.iv_userlogo:
			FXQInfo sInfo = (FXQInfo) v.getTag();
			// Navigates only when both the feed author and a logged-in current user have non-empty
			// ids. The user's own posts open the personal details screen and other posts open the
			// other-person screen.
			if (AppHelper.isNotEmptyString(sInfo.userid)
					&& AppConfig.currentUser != null
					&& AppHelper.isNotEmptyString(AppConfig.currentUser.userid)) {
				Intent i = null;
				if (sInfo.userid.equals(AppConfig.currentUser.userid)) {
					i = new Intent(adapter.context, PersonalDetailsActivity.class);
				} else {
					i = new Intent(adapter.context, OtherPersonActivity.class);
				}
				i.putExtra("userid", sInfo.userid);
				i.putExtra("leftValue", "发型详情");
				adapter.context.startActivity(i);
			}
			break;
		case R.id.tv_praise:
			FXQInfo info = (FXQInfo) v.getTag();

			// Already-liked items only get a toast. Otherwise message 101 carrying the FXQInfo
			// goes to the adapter's handler for the caller to process.
			if (info.myprise.equals("1")) {
				AppHelper.showToast("已赞");
			} else {
				adapter.handler.sendMessage(adapter.handler.obtainMessage(
						101, info));
			}
			break;
		case R.id.tv_comment_cat:
			position = (Integer) v.getTag();
			Intent intent = new Intent(adapter.context, QuanZiHotActivity.class);
			// Only tags 0 and 1 set a "type" extra; any other tag starts the screen without one.
			if (position == 0) {
				intent.putExtra("type", 0);
			} else if (position == 1) {
				intent.putExtra("type", 1);
			}
			adapter.context.startActivity(intent);
			break;
		}
	}
}
