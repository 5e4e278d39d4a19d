/*
 * Handles the reply to a follow request for one of two screens: the profile screen passed to the
 * first constructor, or the fans list passed to the second, which also copies the clicked row
 * index. Whichever screen field is non-null picks the branch in onSuccess and onFailure, and each
 * branch hides that screen's loading dialog. A JSON status of "0" counts as success, and any other
 * status shows the reply's msg. On success both paths send the same refreshlist broadcast intent.
 */
package com.drameto.mobile.ui.me.activity;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.ralnolio.api.AppHelper;
import com.loopj.android.http.TextHttpResponseHandler;
import com.drameto.mobile.R;
import com.drameto.mobile.utils.LogUtil;

import org.apache.http.Header;

/**
 * Handles the follow request's response for OtherPersonActivity, or, when built with
 * FansUsersActivity, for a row of the fans list.
 */
final class FollowResponseHandler extends TextHttpResponseHandler {
	/**
	 * Set only by the first constructor, and null when the handler serves the fans list.
	 */
	private OtherPersonActivity activity;
	// 粉丝列表中加关注时的界面，此时 activity 为 null
	private FansUsersActivity fansActivity;
	// 发起请求时粉丝列表中被点击的行
	private int fansPosition;

	FollowResponseHandler(OtherPersonActivity activity) {
		super();
		this.activity = activity;
	}

	FollowResponseHandler(FansUsersActivity activity) {
		this.fansActivity = activity;
		this.fansPosition = activity.position;
	}

	@Override
	public final void onSuccess(int statusCode, String response) {
		// fansActivity is non-null only when the second constructor ran, so it decides which
		// screen this reply updates.
		if (fansActivity != null) {
			onFansFollowed(statusCode, response);
			return;
		}
		LogUtil.e("FocusedUsersActivity", "statusCode=" + statusCode +
				"  onSuccess"
				+ response);
		activity.dismissLoadingDialog();
		// An empty body leaves the screen as it was, with only the dialog hidden.
		if (AppHelper.isNotEmptyString(response)) {
			try {
				JSONObject json = JSONObject.parseObject(response);
				// A missing status key makes getString return null, so the equals call throws and
				// the catch below shows the failed-request toast.
				if (!json.getString("status").equals("0")) {
					activity.showToast(json.getString("msg"));
					LogUtil.e("FocusedUsersActivity", "statusCode=" + statusCode +
							"  onSuccess"
							+ response);
				} else {
					activity.showToast("操作成功");
					if (activity.userInfo.relations != null) {
						// concern is set to "1" before the checks below, so the followed selector
						// is applied, and the mutual selector replaces it when concerned is also
						// "1".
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
					Intent intent = new Intent("com.calvilin.art.teacher.refreshlist");
					activity.sendBroadcast(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
				activity.showRequestFailedToast();
			}
		}
	}

	/**
	 * Follow from the fans list: on success it updates the row at the stored position.
	 */
	private void onFansFollowed(int statusCode, String content) {
		LogUtil.e("FocusedUsersActivity", "statusCode=" + statusCode
				+ "  onSuccess" + content);
		this.fansActivity.dismissLoadingDialog();

		if (AppHelper.isNotEmptyString(content)) {
			JSONObject jsonObject = JSONObject.parseObject(content);
			if (!jsonObject.getString("status").equals("0")) {
				this.fansActivity.showToast(jsonObject.getString("msg"));
				LogUtil.e("FocusedUsersActivity", "statusCode="
						+ statusCode + "  onSuccess" + content);

			} else {
				this.fansActivity.showToast("加关注成功");
				// fansPosition was taken from position when this handler was built for the request.
				this.fansActivity.adapter.follow(this.fansPosition);

				Intent intent = new Intent("com.calvilin.art.teacher.refreshlist");
				this.fansActivity.sendBroadcast(intent);
			}

		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		LogUtil.e("FocusedUsersActivity", "failure############" + responseString + "===" +
				throwable.getMessage());
		// The fans list shows a retry toast and hides the dialog. No row changes.
		if (fansActivity != null) {
			AppHelper.showToast("请求失败，请重试");
			fansActivity.dismissLoadingDialog();
			return;
		}
		activity.showRequestFailedToast();
		activity.dismissLoadingDialog();
	}
}
