/*
 * Handles the style-details request. A "0" status parses "data" into the activity's style, shows
 * it with the server systime, caches it in the local qz_details table and then requests the
 * comment list. A "99" status starts an automatic login instead, and other statuses close the
 * dialog and show the server message. Any exception in this work falls into the outer catch, which
 * only closes the loading dialog.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.content.ContentValues;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralnolio.api.AppHelper;
import com.drameto.mobile.bean.FXQInfo;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.config.BinarizerWrapper;
import com.drameto.mobile.database.details.DetailsDao;
import com.drameto.mobile.utils.LogUtil;

import org.apache.http.Header;

final class MFQDetailsResponseHandler extends com.loopj.android.http.TextHttpResponseHandler {
	private MFQDetailsActivity activity;

	MFQDetailsResponseHandler(MFQDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int statusCode, String content) {
		LogUtil.e("TaoFaXingDetailsActivity", "statusCode=" + statusCode + "  onSuccess  gethairinfo" + content);

		try {
			JSONObject object = JSONObject.parseObject(content);

			// "99" (logged out on the server) goes on to the automatic login below.
			if (!object.getString("status").equals("0") && !object.getString("status").equals("99")) {
				activity.dismissLoadingDialog();
				activity.showToast(object.getString("msg"));
			} else {
				if (object.getString("status").equals("99")) {
					LogUtil.e("PersonalCenterMainActivity", "statusCode=" + statusCode + "-------------------------------");
					// This path leaves the loading dialog open; the login is given the activity's
					// uiHandler.
					BinarizerWrapper.login(activity.getSelf(), activity.uiHandler);
				} else {
					long longValue = object.getLong("systime");
					activity.style = JSON.parseObject(object.getString("data"), FXQInfo.class);
					LogUtil.e("TaoFaXingDetailsActivity", "info=" + activity.style);
					// The systime read here is both shown and stored with the cache row.
					activity.showStyleDetails(longValue);
					DetailsDao detailsDao = new DetailsDao(activity.getSelf());
					// The try/finally closes the DAO whether the update, the insert or any step
					// between them fails.
					try {

					if (detailsDao.existsByStyleId(activity.style.id)) {
						// For an existing row, systime goes in the first time slot and -1 in the
						// second, the reverse of the comment-list handler.
						detailsDao.updateDetails(activity.style, longValue, -1L);
					} else {
						// no cached record yet: insert a new row
						FXQInfo info = activity.style;
						ContentValues values = new ContentValues();
						// Records the logged-in user's id next to the style owner's id.
						values.put("useridlogin", AppConfig.currentUser.userid);
						values.put("userid", info.userid);
						values.put("styleid", info.id);
						values.put("systime", Long.valueOf(longValue));
						values.put("stylephoto", info.stylephoto);
						values.put("createtime", info.createtime);
						values.put("location", info.location);
						values.put("recommend", info.recommend);
						values.put("ishot", info.ishot);
						values.put("ispublic", info.ispublic);
						values.put("name", info.name);
						values.put("photo", info.photo);
						values.put("vip", info.vip);
						values.put("sex", info.sex);
						values.put("comment", info.comment);
						values.put("share", info.share);
						values.put("praise", info.praise);
						values.put("myprise", info.myprise);
						values.put("remark", info.remark);
						values.put("recordingtime", info.recordingtime);
						values.put("recording", info.recording);
						// The comment list is stored as a single JSON string column.
						values.put("comments", JSON.toJSONString(info.comments));
						detailsDao.database.insert("qz_details", null, values);
						LogUtil.e("insertMessage", " tfx details a------- = " + JSON.toJSONString(info.comments));
					}

					} finally {
						detailsDao.close();
					}
					// Comments are requested only after the style is cached, so
					// CommentListResponseHandler can find the row to update.
					activity.loadCommentList();
				}
			}
		} catch (Exception e) {
			activity.dismissLoadingDialog();
			e.printStackTrace();
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
		LogUtil.e("TaoFaXingDetailsActivity", "failure############" + content + "===" + error.getMessage());
		activity.showToast("请求失败，请重试");
		activity.dismissLoadingDialog();

		if (!AppHelper.isNetworkAvailable(activity.getSelf())) {
			// With no network, message 999 is sent to uiHandler in addition to the toast.
			activity.uiHandler.sendEmptyMessage(999);
		}
	}
}
