/*
 * Handler for DongTaiActivityCopy that acts on two message codes and ignores any other. Code 999
 * checks connectivity; with no network it dismisses the loading dialog and stops. Code 7 expects a
 * DongTaiRanking in msg.obj and opens AdvertisingActivity with that ranking's url as the "url"
 * extra.
 */
package com.drameto.mobile.ui.dynamic.main.activity;

import android.os.Handler;
import android.os.Message;

import com.ralnolio.api.AppHelper;
import com.drameto.mobile.bean.DongTaiRanking;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.utils.SharePrefUtil;

final class DongTaiCopyHandler extends Handler {
	private DongTaiActivityCopy copy;

	DongTaiCopyHandler(DongTaiActivityCopy copy) {
		this.copy = copy;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 999:
			if (!AppHelper.isNetworkAvailable(copy.getSelf())) {
				copy.dismissLoadingDialog();
				return;
			}
			if (AppConfig.currentUser != null) {
				SharePrefUtil.getString(copy.getSelf(), "id_dt"
						+ AppConfig.currentUser.userid, "0");
			}
			break;
		case 7:
			// The sender must attach a DongTaiRanking; any other obj type throws
			// ClassCastException here.
			DongTaiRanking dongtaiRanking = (DongTaiRanking) msg.obj;
			copy.openActivityWithStringExtra(AdvertisingActivity.class,
					"url", dongtaiRanking.url);
			break;
		}
	}
}
