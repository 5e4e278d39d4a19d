package com.drameto.mobile.ui.me.activity;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.ralnolio.api.AppHelper;
import com.loopj.android.http.TextHttpResponseHandler;
import com.drameto.mobile.ui.me.activity.R;
import com.drameto.mobile.utils.LogUtil;

import org.apache.http.Header;

/**
 * Handles the follow request's response for OtherPersonActivity.
 */
final class FollowResponseHandler extends TextHttpResponseHandler {
	private OtherPersonActivity activity;

	FollowResponseHandler(OtherPersonActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int statusCode, String response) {
		LogUtil.e("FocusedUsersActivity", "statusCode=" + statusCode +
				"  onSuccess"
				+ response);
		// Dismissed before the emptiness check, so an empty response closes the dialog with no
		// toast.
		activity.dismissLoadingDialog();
		if (AppHelper.isNotEmptyString(response)) {
			try {
				JSONObject json = JSONObject.parseObject(response);
				if (!json.getString("status").equals("0")) {
					activity.showToast(json.getString("msg"));
					LogUtil.e("FocusedUsersActivity", "statusCode=" + statusCode +
							"  onSuccess"
							+ response);
				} else {
					activity.showToast("操作成功");
					// On success concern is set to "1" locally, so the button shows followed, or
					// mutual when concerned is also "1".
					if (activity.userInfo.relations != null) {
						activity.userInfo.relations.concern = "1";
						activity.remarkText.setText(activity.userInfo.relations.beizhuming);
						if ("1".equals(activity.userInfo.relations.concern)) {
							activity.followButton.setBackgroundResource(R.drawable.btn_followed_selector);
						} else {
							activity.followButton.setBackgroundResource(R.drawable.btn_follow_selector);
						}
						if ("1".equals(activity.userInfo.relations.concern)
								&& "1".equals(activity.userInfo.relations.concerned)) {
							activity.followButton.setBackgroundResource(
									R.drawable.follow_follow_follow_mutually);
						}
					}
					// Sent on every success, even when relations is null, so screens listening for
					// this action can refresh their lists.
					Intent intent = new Intent("com.calvilin.art.teacher.refreshlist");
					activity.sendBroadcast(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
				activity.showRequestFailedToast();
			}
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		LogUtil.e("FocusedUsersActivity", "failure############" + responseString + "===" +
				throwable.getMessage());
		activity.showRequestFailedToast();
		activity.dismissLoadingDialog();
	}
}
