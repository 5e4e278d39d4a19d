/*
 * Handles the text response of the newsCount request posted from TabMainActivity.onResume, parsing
 * it with fastjson and updating that activity's manager-tab indicators. A response is used only
 * when its "status" is "0". The "data" object then supplies hair, stored in activity.hairId; guke,
 * saved under the user's managerNum preference and shown as the customer count; and news, shown as
 * a number or, when "0", turned into a dot depending on the stored quanzi_hair_id.
 */
package com.drameto.mobile.ui;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralnolio.api.AppHelper;
import com.loopj.android.http.TextHttpResponseHandler;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.SharePrefUtil;

import org.apache.http.Header;

final class NewsCountHandler extends TextHttpResponseHandler {

	NewsCountHandler(TabMainActivity context) {
		this.activity = context;
	}

	private TabMainActivity activity;

	@Override
	public final void onSuccess(int statusCode, String content) {
		LogUtil.e(this, "tabmainactivity  statusCode=" + statusCode
				+ "  onSuccess" + content);
		if (AppHelper.isNotEmptyString(content)) {
			try {
				JSONObject jsonObject = JSONObject.parseObject(content);
				// Any exception, including one from a missing field, lands in the catch block,
				// which only prints the trace; view updates made before it stay.
				if (jsonObject.getString("status").equals("0")) {
					JSONObject object = JSON.parseObject(jsonObject
							.getString("data"));
					activity.hairId = object.getString("hair");
					String customer_count = object.getString("guke");
					String news_new = object.getString("news");
					SharePrefUtil.saveString(activity,
							AppHelper.appendUserId("managerNum"),
							customer_count);
					if (news_new.equals("0")) {
						String hairId = SharePrefUtil.getString(activity,
								AppHelper.appendUserId("quanzi_hair_id"), "0");

						// Example: stored "12" and server hair "15" shows the dot; stored "0" or
						// an equal id with a non-"0" server hair matches neither branch, and the
						// views keep their state.
						if (!hairId.equals("0")
								&& !activity.hairId.equals(hairId)) {
							activity.newsText.setVisibility(View.GONE);
							activity.hairDot.setVisibility(View.VISIBLE);
						} else if(activity.hairId.equals("0")){
							activity.newsText.setVisibility(View.GONE);
							activity.hairDot.setVisibility(View.GONE);
						}
					} else {
						activity.newsText.setVisibility(View.VISIBLE);
						activity.hairDot.setVisibility(View.GONE);
						activity.newsText.setText(news_new);
					}

					// The same guke string saved to preferences above is shown here, hidden when
					// it is "0".
					if (customer_count.equals("0")) {
						activity.customerCountText.setVisibility(View.GONE);
					} else {
						activity.customerCountText.setVisibility(View.VISIBLE);
						activity.customerCountText.setText(customer_count);
					}
				} else {
					LogUtil.e(this, "statusCode=" + statusCode + "  onSuccess"
							+ content);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			String content, Throwable error) {
		LogUtil.e(this,
				"failure############" + content + "===" + error.getMessage());
	}
}
