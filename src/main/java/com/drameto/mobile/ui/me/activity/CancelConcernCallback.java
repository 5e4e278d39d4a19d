/*
 * Handles the reply to the unfollow request that FocusedUsersActivity sends when tvValue is tapped
 * in its confirm dialog. It closes the loading dialog on every reply. On status "0" it removes the
 * captured row and broadcasts a refresh; once the list is empty it also shows the empty tip and
 * stores "0" in a per-user preference.
 */
package com.drameto.mobile.ui.me.activity;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.ralnolio.api.AppHelper;
import com.loopj.android.http.TextHttpResponseHandler;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.SharePrefUtil;

import org.apache.http.Header;

final class CancelConcernCallback extends TextHttpResponseHandler {

	private FocusedUsersActivity activity;
	// The row tapped when the request was made.
	private int position;

	CancelConcernCallback(FocusedUsersActivity activity) {
		super();
		this.activity = activity;
		this.position = activity.position;
	}

	@Override
	public final void onSuccess(int statusCode, String content) {
		LogUtil.e("FocusedUsersActivity", "statusCode=" + statusCode + "  onSuccess" + content);

		activity.dismissLoadingDialog();

		if (AppHelper.isNotEmptyString(content)) {
			JSONObject result = JSONObject.parseObject(content);
			// Any status other than "0" shows the server's msg and leaves the list as it is.
			if (!result.getString("status").equals("0")) {
				activity.showToast(result.getString("msg"));
				LogUtil.e("FocusedUsersActivity", "statusCode=" + statusCode + "  onSuccess" + content);
			} else {
				activity.showToast("取消关注成功");
				// position was copied from activity.position when the request was made.
				activity.adapter.removeUser(position);
				Intent intent = new Intent("com.calvilin.art.teacher.refreshlist");
				activity.sendBroadcast(intent);
				// Checked after the removal: removing the only remaining row brings the count to 0
				// and switches to the empty state.
				if (activity.adapter.getCount() == 0) {
					activity.tipView.setVisibility(View.VISIBLE);
					SharePrefUtil.saveString(activity.getSelf(), AppHelper.appendUserId("quanzi_hair_id"), "0");
				}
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
