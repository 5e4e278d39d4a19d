/*
 * Click handler for the new-message entry. It sets the stored comment count to "0" and hides the
 * title badge. It then sets the tab's news text and dot from the stored hair id compared with
 * activity.lastId. Last, it opens DongTaiMeiFaQuanActivity with styleid "0".
 */
package com.drameto.mobile.ui.hangye.feed;

import android.view.View;

import com.ralnolio.api.AppHelper;
import com.drameto.mobile.ui.TabMainActivity;
import com.drameto.mobile.ui.dynamic.mfq.DongTaiMeiFaQuanActivity;
import com.drameto.mobile.utils.SharePrefUtil;

// 跳转到动态美发圈
final class ClearNewMessageListener implements View.OnClickListener {
	private MeiFaQuanActivity activity;
	ClearNewMessageListener(MeiFaQuanActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		SharePrefUtil.saveString(activity.getSelf(),
				AppHelper.appendUserId("quanzi_comment"), "0");
		activity.titleBar.badgeView.setVisibility(View.GONE);
		// The cast requires the activity to be hosted inside TabMainActivity; any other parent
		// throws ClassCastException here.
		TabMainActivity parentActivity = (TabMainActivity) activity.getParent();
		String maxIDStr = SharePrefUtil.getString(activity.getSelf(), AppHelper.appendUserId("quanzi_hair_id"), "0");
		// A stored id of "0" leaves the tab views untouched. Otherwise a lastId that differs shows
		// the dot and a matching one hides it. For example, stored "57" with lastId "60" shows the
		// dot.
		if(!maxIDStr.equals("0") && !activity.lastId.equals(maxIDStr)){
			parentActivity.newsText.setVisibility(View.GONE);
			parentActivity.hairDot.setVisibility(View.VISIBLE);
		}else if(!maxIDStr.equals("0") && activity.lastId.equals(maxIDStr)){
			parentActivity.newsText.setVisibility(View.GONE);
			parentActivity.hairDot.setVisibility(View.GONE);
		}
		activity.openActivityWithStringExtra(DongTaiMeiFaQuanActivity.class,
				"styleid", "0");
	}
}
