/*
 * Fills the other-person profile screen from the user-info reply. When the JSON status is "0", the
 * data object is parsed into a UserOther and stored on the activity as userInfo. Its fields are
 * then copied into the text views, the follow button background, the avatar and up to three work
 * thumbnails. Any other status shows the reply's msg, and any exception from parsing or binding
 * shows the failed-request toast. FollowResponseHandler later reads and updates the userInfo set
 * here.
 */
package com.drameto.mobile.ui.me.activity;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralnolio.api.AppHelper;
import com.loopj.android.http.TextHttpResponseHandler;
import com.drameto.mobile.R;
import com.drameto.mobile.UILApplication;
import com.drameto.mobile.bean.UserOther;
import com.drameto.mobile.config.ImageOptions;
import com.drameto.mobile.utils.LogUtil;

import org.apache.http.Header;

/**
 * 获取用户信息请求接口回调处理类
 */
final class OtherPersonResponseHandler extends TextHttpResponseHandler {
	private OtherPersonActivity activity;

	OtherPersonResponseHandler(OtherPersonActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int statusCode, String response) {
		// The dialog is hidden before parsing, so it closes even when the reply cannot be parsed.
		activity.dismissLoadingDialog();
		System.out.println("response = " + response);
		try {
			JSONObject json = JSONObject.parseObject(response);
			if (!json.getString("status").equals("0")) {
				activity.showToast(json.getString("msg"));
				LogUtil.e("PersonDetailsActivity", "statusCode=" + statusCode + "  onSuccess"
						+ response);
			} else {
				// userInfo is replaced before the null check below, so if parsing yields null the
				// activity keeps that null and no view is updated.
				activity.userInfo = JSON.parseObject(json.getString("data"), UserOther.class);
				LogUtil.e("PersonDetailsActivity", "statusCode=" + statusCode + "  info"
						+ response);
				if (activity.userInfo != null) {
					activity.followersText.setText(activity.userInfo.name);
					activity.followingText.setText("账号:" + activity.userInfo.username);
					activity.userNameText.setText(activity.userInfo.area);
					activity.likesText
							.setText(AppHelper.removeWhitespace(activity.userInfo.sign));
					if (activity.userInfo.relations != null) {
						activity.remarkText.setText(activity.userInfo.relations.beizhuming);
						// The concern flag alone picks between the followed and follow selectors.
						// The mutual selector then overrides that choice when concern and
						// concerned are both "1".
						if ("1".equals(activity.userInfo.relations.concern)) {
							activity.followButton
									.setBackgroundResource(R.drawable.btn_followed_selector);
						} else {
							activity.followButton
									.setBackgroundResource(R.drawable.btn_follow_selector);
						}
						if ("1".equals(activity.userInfo.relations.concern)
								&& "1".equals(activity.userInfo.relations.concerned)) {
							activity.followButton
									.setBackgroundResource(R.drawable.follow_follow_follow_mutually);
						}
					}
					// A sex of "1" gets the male border colour and avatar options. Any other
					// non-empty value, and an empty or null sex, get the female ones.
					if (AppHelper.isNotEmptyString(activity.userInfo.sex)) {
						if ("1".equals(activity.userInfo.sex)) {
							activity.avatarView.setBorderColor(activity.getResources().getColor(
									R.color.male_border_color));
							UILApplication.getInstance().getImageLoader()
									.displayImage(AppHelper.buildImageUrl(activity.userInfo.photo), activity.avatarView,
											ImageOptions.maleAvatarOptions);
						} else {
							activity.avatarView.setBorderColor(activity.getResources().getColor(
									R.color.female_border_color));
							UILApplication.getInstance().getImageLoader()
									.displayImage(AppHelper.buildImageUrl(activity.userInfo.photo), activity.avatarView,
											ImageOptions.femaleAvatarOptions);
						}
					} else {
						activity.avatarView.setBorderColor(activity.getResources().getColor(
								R.color.female_border_color));
						UILApplication.getInstance().getImageLoader()
								.displayImage(AppHelper.buildImageUrl(activity.userInfo.photo), activity.avatarView,
										ImageOptions.femaleAvatarOptions);
					}
					// With no works, or a null list, the whole works row is hidden. Otherwise the
					// three image views show the first one, two or three works in order.
					if (activity.userInfo.zuopin != null && activity.userInfo.zuopin.size() > 0) {
						int size = activity.userInfo.zuopin.size();
						// Example: two works put works 0 and 1 into vipIcon and sexIcon and make
						// both visible. One work shows only vipIcon and hides sexIcon. In both
						// cases starIcon is left as it was.
						if (size < 3) {
							switch (size) {
							case 1:
								activity.vipIcon.setVisibility(View.VISIBLE);
								activity.sexIcon.setVisibility(View.GONE);
								UILApplication.getInstance().getImageLoader()
										.displayImage(AppHelper.buildImageUrl(activity.userInfo.zuopin.get(0).stylephoto),
												activity.vipIcon, ImageOptions.worksImageOptions);
								break;
							case 2:
								activity.vipIcon.setVisibility(View.VISIBLE);
								activity.sexIcon.setVisibility(View.VISIBLE);
								UILApplication
										.getInstance()
										.getImageLoader()
										.displayImage(AppHelper.buildImageUrl(activity.userInfo.zuopin.get(0).stylephoto), activity.vipIcon,
												ImageOptions.worksImageOptions);
								UILApplication
										.getInstance()
										.getImageLoader()
										.displayImage(AppHelper.buildImageUrl(activity.userInfo.zuopin.get(1).stylephoto), activity.sexIcon,
												ImageOptions.worksImageOptions);
								break;
							}
						} else if (size >= 3) {
							UILApplication
									.getInstance()
									.getImageLoader()
									.displayImage(AppHelper.buildImageUrl(activity.userInfo.zuopin.get(0).stylephoto), activity.vipIcon,
											ImageOptions.worksImageOptions);
							UILApplication
									.getInstance()
									.getImageLoader()
									.displayImage(AppHelper.buildImageUrl(activity.userInfo.zuopin.get(1).stylephoto), activity.sexIcon,
											ImageOptions.worksImageOptions);
							UILApplication
							.getInstance()
							.getImageLoader()
							.displayImage(AppHelper.buildImageUrl(activity.userInfo.zuopin.get(2).stylephoto), activity.starIcon,
									ImageOptions.worksImageOptions);
						} else {
							activity.vipIcon.setVisibility(View.GONE);
							activity.sexIcon.setVisibility(View.GONE);
							activity.starIcon.setVisibility(View.GONE);
						}
					} else {
						activity.worksLayout.setVisibility(View.GONE);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.showRequestFailedToast();
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		// A failed request leaves every view as it was before the request.
		activity.dismissLoadingDialog();
		activity.showRequestFailedToast();
	}
}
