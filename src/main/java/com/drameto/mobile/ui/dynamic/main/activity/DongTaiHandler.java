/*
 * Reacts to the messages that drive the DongTaiActivity feed. Message 999 is posted by
 * DongTaiLoadThread once cached rows are in styles. With no network it shows those rows with
 * pull-to-refresh disabled; otherwise it requests new entries from the last stored feed id.
 * Message 7 shows a toast with a DongTaiRanking's url, and other codes do nothing.
 */
package com.drameto.mobile.ui.dynamic.main.activity;

import android.os.Handler;
import android.os.Message;

import com.ralnolio.api.AppHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.drameto.mobile.bean.DongTaiRanking;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.ui.dynamic.main.adapter.DynamicListAdapter;
import com.drameto.mobile.utils.SharePrefUtil;

final class DongTaiHandler extends Handler {

	private DongTaiActivity activity;

	DongTaiHandler(DongTaiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		case 999:
			if (!AppHelper.isNetworkAvailable(activity.getSelf())) {
				activity.adapter = new DynamicListAdapter(activity.getSelf(), activity.styles);
				activity.adapter.setListener(activity.dataSource);
				activity.listView.setAdapter(activity.adapter);
				activity.listView.setMode(Mode.DISABLED);
				activity.dismissLoadingDialog();
			} else {
				String id_dongtai = "0";
				// "id_dt" plus the user id is the key DongTaiListResponseHandler writes the newest
				// entry id to. With no user or no saved value, "0" is sent.
				if (AppConfig.currentUser != null)
					id_dongtai = SharePrefUtil.getString(activity.getSelf(),"id_dt" + AppConfig.currentUser.userid, "0");
				activity.requestNewDynamic(id_dongtai);
			}
			break;
		case 7:
			DongTaiRanking dongtaiRanking = (DongTaiRanking) msg.obj;
			activity.showToast("url=" + dongtaiRanking.url);
			break;
		default:
			break;
		}
	}
}
