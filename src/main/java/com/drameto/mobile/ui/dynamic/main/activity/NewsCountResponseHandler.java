/*
 * Handles the news-count reply for DongTaiActivityCopy and updates the badges on the hosting
 * TabMainActivity. From the "data" object it takes news, hair and guke. News and guke are stored
 * per user and shown as count badges, which are hidden when the value is "0". Hair is kept as
 * lastMaxId, compared with the previously saved hair id to decide the dot, and then saved for the
 * next comparison. A network failure is only logged and leaves every badge as it was.
 */
package com.drameto.mobile.ui.dynamic.main.activity;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.TextHttpResponseHandler;
import com.ralnolio.api.AppHelper;
import com.drameto.mobile.ui.TabMainActivity;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.SharePrefUtil;

import org.apache.http.Header;

final class NewsCountResponseHandler extends TextHttpResponseHandler {
	private DongTaiActivityCopy copy;

	NewsCountResponseHandler(DongTaiActivityCopy copy) {
		this.copy = copy;
	}

	@Override
	public void onSuccess(int statusCode, String responseString) {
		LogUtil.e("FaXingQuanModelActivity", "httpNewsCount responseString="
				+ responseString);
		if (!AppHelper.isNotEmptyString(responseString)) {
			copy.dismissLoadingDialog();
			return;
		}
		try {
			JSONObject jsonObject = JSONObject.parseObject(responseString);
			if (!jsonObject.getString("status").equals("0")) {
				LogUtil.e("FaXingQuanModelActivity", "statusCode="
						+ statusCode + "  onSuccess" + responseString);
			} else {
				JSONObject datajsonObject = JSON.parseObject(jsonObject.getString("data"));
				String news = datajsonObject.getString("news");
				copy.lastMaxId = datajsonObject.getString("hair");
				String guke = datajsonObject.getString("guke");
				SharePrefUtil.saveString(copy.getSelf(), AppHelper.appendUserId("managerNum"), guke);
				SharePrefUtil.saveString(copy.getSelf(),AppHelper.appendUserId("quanzi_comment"), news);

                // getParent must return a TabMainActivity; otherwise the cast throws and the catch
                // shows the request-failed toast.
                TabMainActivity tabActivity = (TabMainActivity) copy.getParent();

				if (!news.equals("0")) {
					tabActivity.newsText.setVisibility(View.VISIBLE);
					tabActivity.newsText.setText(news);
					tabActivity.hairDot.setVisibility(View.GONE);
				} else if (news.equals("0")) {
					tabActivity.newsText.setText("");
					tabActivity.newsText.setVisibility(View.GONE);

					String savedHairMaxId = SharePrefUtil.getString(copy.getSelf(),
							AppHelper.appendUserId("quanzi_hair_id"),"0");
					// Example: saved "5", reply hair "6" and news "0" show the dot, then "6" is
					// saved. A later reply with "6" leaves the dot as it is, since this branch
					// never hides it. A saved "0" never shows the dot.
					if (!savedHairMaxId.equals("0")) {
						if (!copy.lastMaxId.equals(savedHairMaxId)) {
							tabActivity.newsText.setVisibility(View.GONE);
							tabActivity.hairDot.setVisibility(View.VISIBLE);
						}
					}
				}
				if (guke.equals("0")) {
					tabActivity.customerCountText.setVisibility(View.GONE);
				} else {
					tabActivity.customerCountText.setVisibility(View.VISIBLE);
					tabActivity.customerCountText.setText(guke);
				}
				// Saved after the comparison above; saving earlier would make the compared ids
				// always equal.
				SharePrefUtil.saveString(copy.getSelf(), AppHelper.appendUserId("quanzi_hair_id"), copy.lastMaxId);
			}
		} catch (Exception e) {
			e.printStackTrace();
			copy.dismissLoadingDialog();
			copy.showRequestFailedToast();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		LogUtil.e("FaXingQuanModelActivity", "httpNewsCount failure############"
				+ responseString + "===" + throwable.getMessage());
	}

}
