/*
 * Background thread that writes each non-null FXQInfo of the list as one row in the qz table. The
 * comments are stored as a JSON string, and the logged-in user id is added when there is one. An
 * empty list opens no DAO and writes nothing.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.content.ContentValues;

import com.alibaba.fastjson.JSON;
import com.drameto.mobile.bean.FXQInfo;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.database.qz.QzInfoDao;
import com.drameto.mobile.utils.LogUtil;

import java.util.List;

// 保存数据到数据库
final class MeiFaQuanSaveThread extends Thread {
	private MeiFaQuanActivity activity;
	private final List dataList;
	MeiFaQuanSaveThread(MeiFaQuanActivity activity , List dataList) {
		this.activity = activity;
		this.dataList = dataList;
	}
	@Override
	public void run() {
		int size = dataList.size();
		if (size > 0) {
			QzInfoDao dao = new QzInfoDao(activity.getSelf());
			for (int i = 0; i < size; i++) {
				FXQInfo fxqInfo = (FXQInfo) dataList.get(i);
				if (fxqInfo != null) {
					LogUtil.e("insertMessage", "---------------------"
							+ JSON.toJSONString(fxqInfo.comments));
					ContentValues values = new ContentValues();
					// _id takes the item's userid, while the item's own id goes in the separate id
					// column.
					values.put("_id", fxqInfo.userid);
					// With no current user, the useridlogin column is left out of the row.
					if (AppConfig.currentUser != null) {
						values.put("useridlogin", AppConfig.currentUser.userid);
					}
					values.put("id", fxqInfo.id);
					values.put("stylephoto", fxqInfo.stylephoto);
					values.put("style", fxqInfo.style);
					values.put("praise", fxqInfo.praise);
					values.put("myprise", fxqInfo.myprise);
					values.put("comment", fxqInfo.comment);
					values.put("createtime", fxqInfo.createtime);
					values.put("location", fxqInfo.location);
					values.put("recommend", fxqInfo.recommend);
					values.put("ishot", fxqInfo.ishot);
					values.put("name", fxqInfo.name);
					values.put("photo", fxqInfo.photo);
					values.put("vip", fxqInfo.vip);
					values.put("sex", fxqInfo.sex);
					values.put("comments",
							JSON.toJSONString(fxqInfo.comments));
					// Rows are inserted one at a time, with no surrounding transaction and no
					// check of the result.
					dao.database.insert("qz", null, values);

				}

			}
			// The DAO is closed once, after every row has been written.
			dao.close();
		}
	}
}
