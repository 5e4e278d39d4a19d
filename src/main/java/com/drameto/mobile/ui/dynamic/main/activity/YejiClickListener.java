package com.drameto.mobile.ui.dynamic.main.activity;

import android.content.Intent;
import android.view.View;

import com.ralnolio.api.AppHelper;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.ui.yeji.activity.YejiMainActivity;
import com.drameto.mobile.utils.SharePrefUtil;

final class YejiClickListener implements View.OnClickListener {
	private DongTaiActivityCopy copy;

	YejiClickListener(DongTaiActivityCopy copy) {
		this.copy = copy;
	}

	@Override
	public void onClick(View v) {
		// No user, or a bindid of "0", both show the bind prompt.
		if (AppConfig.currentUser == null) {
			copy.showToast("请您绑定收银");
		}  else if(AppConfig.currentUser.bindid.equals("0")){
			copy.showToast("请您绑定收银");
        }  else {
			// Before the stats screen opens, the badge is hidden and the stored myYeji count it
			// shows is reset to 0.
			copy.headerBar.badgeView.setVisibility(View.GONE);
 			SharePrefUtil.saveInt(copy.getSelf(),
					AppHelper.appendUserId("myYeji"), 0);
			Intent intent = new Intent(copy.getSelf(),
					YejiMainActivity.class);
			copy.startActivity(intent);
		}
	}
}
