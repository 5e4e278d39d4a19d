/*
 * Turns the server reply to a journey cancellation into UI feedback. The loading dialog is closed
 * first on both outcomes. A non-"0" status shows the server's "msg", and success updates the
 * activity's day list.
 */
package com.drameto.mobile.ui.dynamic.yuyue.activity;

import com.alibaba.fastjson.JSONObject;
import com.ralnolio.api.AppHelper;
import com.drameto.mobile.bean.JourneyBean;
import com.drameto.mobile.utils.LogUtil;

import org.apache.http.Header;

/**
 * Handles the cancel request for one bean. Only a "0" status removes it from dayBeans and
 * refreshes the adapter.
 */
final class CancelJourneyResponseHandler extends com.loopj.android.http.TextHttpResponseHandler {
	private JourneyListActivity activity;
	private final JourneyBean bean;

	CancelJourneyResponseHandler(JourneyListActivity activity, JourneyBean bean) {
		this.activity = activity;
		this.bean = bean;
	}

	@Override
	public final void onSuccess(int statusCode, String content) {
		LogUtil.i("onSuccess==statusCode=" + statusCode + "  onSuccess" + content);
		activity.dismissLoadingDialog();

		// An empty or null body ends here silently and leaves the list untouched.
		if (AppHelper.isNotEmptyString(content)) {
			JSONObject object = JSONObject.parseObject(content);

			if (!object.getString("status").equals("0")) {
				activity.showToast(object.getString("msg"));
			} else {
				activity.showToast("取消成功");
				activity.dayBeans.remove(bean);
				// Called after the removal, so the refill sees the shortened dayBeans.
				activity.fillTimeSlots();
			}
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
		// A failure closes the dialog and shows a retry toast, but leaves dayBeans as it was.
		LogUtil.i("failure############" + content + "===" + error.getMessage());
		activity.dismissLoadingDialog();
		activity.showToast("请求失败，请重试");
	}
}
