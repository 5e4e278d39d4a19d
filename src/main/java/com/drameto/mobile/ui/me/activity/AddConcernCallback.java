/*
 * Handles the reply to the follow request that FocusedUsersActivity.follow sends. The row index is
 * copied from the activity at construction, the loading dialog is closed on every reply, and only
 * a status of "0" updates the adapter and broadcasts a refresh.
 */
package com.drameto.mobile.ui.me.activity;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.ralnolio.api.AppHelper;
import com.loopj.android.http.TextHttpResponseHandler;
import com.drameto.mobile.utils.LogUtil;

import org.apache.http.Header;

final class AddConcernCallback extends TextHttpResponseHandler {

	private FocusedUsersActivity activity;
	// The row tapped when the request was made.
	private int position;

	AddConcernCallback(FocusedUsersActivity activity) {
		super();
		this.activity = activity;
		this.position = activity.position;
	}

	@Override
	public final void onSuccess(int statusCode, String content) {
		LogUtil.e("FocusedUsersActivity", "statusCode=" + statusCode + "  onSuccess" + content);

		// Dismissed before parsing so the dialog closes even when content is empty.
		activity.dismissLoadingDialog();

		// An empty body skips both the toast and the list update.
		if (AppHelper.isNotEmptyString(content)) {
			JSONObject result = JSONObject.parseObject(content);
			if (!result.getString("status").equals("0")) {
				activity.showToast(result.getString("msg"));
				LogUtil.e("FocusedUsersActivity", "statusCode=" + statusCode + "  onSuccess" + content);
			} else {
				activity.showToast("操作成功");
				// position was copied from activity.position when the request was made.
				activity.adapter.follow(position);
				// Sent only after a successful follow, so receivers of this action reload their
				// lists.
				Intent intent = new Intent("com.calvilin.art.teacher.refreshlist");
				activity.sendBroadcast(intent);
			}
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] header, String content, Throwable error) {
		LogUtil.e("FocusedUsersActivity", "failure############" + content + "===" + error.getMessage());
		AppHelper.showToast("请求失败，请重试");
		activity.dismissLoadingDialog();
	}
}
