/*
 * Handles the status poll. From data it takes news, hair and guke: it saves news as quanzi_comment
 * and guke as managerNum in per-user preferences, and keeps hair in activity.lastId. It then sets
 * the title badge and the parent tab's news text, dot and customer count text. The stored
 * quanzi_hair_id is compared with the new lastId before it is overwritten at the end, so a changed
 * id can light the dot.
 */
package com.drameto.mobile.ui.hangye.feed;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralnolio.api.AppHelper;
import com.loopj.android.http.TextHttpResponseHandler;
import com.drameto.mobile.ui.TabMainActivity;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.SharePrefUtil;

import org.apache.http.Header;

// 加载朋友发型状态
final class MeiFaQuanStatusCallback extends TextHttpResponseHandler {
	private MeiFaQuanActivity activity;
MeiFaQuanStatusCallback(MeiFaQuanActivity activity) {
	this.activity = activity;
}
	@Override
	public void onSuccess(int statusCode, String responseString) {
		LogUtil.e("FaXingQuanModelActivity", "statusCode=" + statusCode
				+ "  onSuccess" + responseString);
		LogUtil.e("FaXingQuanModelActivity", "responseString=" + responseString);

		if (!AppHelper.isNotEmptyString(responseString)) {
			activity.dismissLoadingDialog();
			return;
		}
		try {
			JSONObject object = JSONObject.parseObject(responseString);
			if (object.getString("status").equals("0")) {
				JSONObject json = JSON.parseObject(object.getString("data"));
				String newsStr = json.getString("news");
				String nextId = json.getString("hair");
				// lastId is set before the comparisons below; ClearNewMessageListener later reads
				// the same field.
				activity.lastId = nextId;
				String countNumString = json.getString("guke");
				SharePrefUtil.saveString(
						activity.getSelf(),
						AppHelper.appendUserId("managerNum"),
						countNumString);
				SharePrefUtil.saveString(
						activity.getSelf(),
						AppHelper.appendUserId("quanzi_comment"), newsStr);
				TabMainActivity parentActivity = (TabMainActivity) activity.getParent();
				// A non-zero news value takes precedence: it shows that number in the badge and
				// the tab text and hides the dot, whatever the hair id is.
				if (!newsStr.equals("0")) {
					activity.titleBar.badgeView.setVisibility(View.VISIBLE);
					activity.titleBar.badgeView.setText(newsStr);
					parentActivity.newsText.setVisibility(View.VISIBLE);
					parentActivity.newsText.setText(newsStr);
					parentActivity.hairDot.setVisibility(View.GONE);
				}else if(newsStr.equals("0")){
					parentActivity.newsText.setText("");
					parentActivity.newsText.setVisibility(View.GONE);
					activity.titleBar.badgeView.setVisibility(View.GONE);
					String maxIDStr = SharePrefUtil.getString(activity.getSelf(), AppHelper.appendUserId("quanzi_hair_id"), "0");
					// For example, stored "57" with a new hair "60" shows the dot. If the new hair
					// is "0", the next check hides the dot again.
					if(!maxIDStr.equals("0") && !activity.lastId.equals(maxIDStr)){
						parentActivity.newsText.setVisibility(View.GONE);
						parentActivity.hairDot.setVisibility(View.VISIBLE);
					}
					if(activity.lastId.equals("0")){
						parentActivity.newsText.setVisibility(View.GONE);
						parentActivity.hairDot.setVisibility(View.GONE);
					}
				} 
				if(countNumString.equals("0")){
					parentActivity.customerCountText.setVisibility(View.GONE);
				}else{
					parentActivity.customerCountText.setVisibility(View.VISIBLE);
					parentActivity.customerCountText.setText(countNumString);
				}
				// This is saved last, after the comparison, so the next poll compares against this
				// value.
				SharePrefUtil.saveString(activity.getSelf(),
						AppHelper.appendUserId("quanzi_hair_id"),
						activity.lastId);
			} else {
				LogUtil.e("FaXingQuanModelActivity", "statusCode=" + statusCode
						+ "  onSuccess" + responseString);
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.dismissLoadingDialog();
			activity.showRequestFailedToast();
		}
	}

	/**
	 * A network failure is only logged; the badge and tab views keep their last state.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		LogUtil.e("FaXingQuanModelActivity", "failure############"
				+ responseString + "===" + throwable.getMessage());
	}
}
