package com.drameto.mobile.ui.hangye.feed;

import com.drameto.mobile.bean.FXQInfo;
import com.drameto.mobile.database.qz.QzInfoDao;
import com.drameto.mobile.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

// 加载数据库数据
final class MeiFaQuanLoadThread extends Thread {
	/**
	 * Reads one page of cached rows off the UI thread, adds them on the UI thread and reports
	 * through handler: 998 for an empty page, 999 once rows are added.
	 */
	private MeiFaQuanActivity activity;
	private final int pageSize;
	private final int curPage;
	MeiFaQuanLoadThread(MeiFaQuanActivity activity, int pageSize, int curPage) {
		this.activity = activity;
		this.pageSize = pageSize;
		this.curPage = curPage;
	}
	@Override
	public void run() {
		QzInfoDao dao = new QzInfoDao(activity.getSelf());
		final List list = dao.queryPage(pageSize, curPage);
		dao.close();
		// The list the adapter shows is changed on the UI thread only.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (activity.fxqInfos == null) {
					activity.fxqInfos = new ArrayList<FXQInfo>();
				}
				// Only a fresh load clears the list. A pull-up keeps existing rows and appends this page.
				if (!activity.isReloading) {
					activity.fxqInfos.clear();
					LogUtil.e(this, "local size = " + list.size() + " pagesize = "
							+ pageSize + " curpage=" + curPage);
				}
				if (list.size() <= 0) {
					activity.handler.sendEmptyMessage(998);
				} else {
					activity.fxqInfos.addAll(list);
					if (list.size() > 0) {
						for (int j = 0; j < list.size(); j++) {
							((FXQInfo) list.get(j)).addAll();
						}

					}

					activity.handler.sendEmptyMessage(999);
				}
			}
		});
	}
}
