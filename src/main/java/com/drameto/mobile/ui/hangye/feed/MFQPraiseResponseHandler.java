/*
 * Handles the reply to a praise or share action. The action string is tested with contains, so one
 * reply can update both the share and praise views. On a "0" status, share shows the old count
 * plus one, and praise marks the style as praised and raises its count. Other statuses show the
 * server's "msg".
 */
package com.drameto.mobile.ui.hangye.feed;

import com.alibaba.fastjson.JSONObject;
import com.drameto.mobile.R;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.utils.LogUtil;

import org.apache.http.Header;

final class MFQPraiseResponseHandler extends com.loopj.android.http.TextHttpResponseHandler {
	private MFQDetailsActivity activity;
	private final String action;

	MFQPraiseResponseHandler(MFQDetailsActivity activity, String action) {
		this.activity = activity;
		this.action = action;
	}

	@Override
	public final void onSuccess(int statusCode, String content) {
		LogUtil.e("HttpRequestPraise_collect_share", "statusCode=" + statusCode + "  onSuccess   getcommentlist" + content);
		activity.dismissLoadingDialog();
		JSONObject object = JSONObject.parseObject(content);

		if (!object.getString("status").equals("0")) {
			activity.showToast(object.getString("msg"));
		} else {
			if (action.contains("addshare")) {
				try {
					int share = Integer.valueOf(activity.style.share);
					// Only the label changes; style.share keeps its old value, e.g. "5" displays
					// as 6.
					activity.views.shareCountText.setText(share + 1 + "");
				} catch (NumberFormatException e) {
					e.printStackTrace();
					// A non-numeric share count is shown as it is.
					activity.views.shareCountText.setText(activity.style.share);
				}
			}

			if (action.contains("addpraise")) {
				activity.showToast("成功");
				activity.style.myprise = "1";
				activity.views.praiseCountText.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.stylist_favriate),
						null, null, null);
				activity.views.praiseCountText.setTextColor(activity.getResources().getColor(R.color.holo_green_light));
				int praise = 0;

				try {
					praise = Integer.valueOf(activity.style.praise);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}

				// A non-numeric praise count counts as 0, so it becomes "1".
				activity.style.praise = ++praise + "";
				activity.views.praiseCountText.setText(activity.style.praise);
				// Records which list item was praised in shared AppConfig state.
				AppConfig.selectedIndex = activity.clickPosition;
			}
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
		LogUtil.e("HttpRequestPraise_collect_share", "failure############" + content + "===" + error.getMessage());
		activity.dismissLoadingDialog();
		activity.showRequestFailedToast();
	}
}
