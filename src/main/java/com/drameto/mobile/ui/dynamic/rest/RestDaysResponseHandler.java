/*
 * Handles the reply to loadRestDays. On status "0" it reads data.restdays, a bracketed list of
 * quoted day strings, and strips the brackets and quotes. It then clears the old marks and marks
 * the new days. Any other status shows the reply's msg as a toast, and failures show the
 * request-failed toast.
 */
package com.drameto.mobile.ui.dynamic.rest;

import com.alibaba.fastjson.JSONObject;
import com.ralnolio.api.AppHelper;
import com.loopj.android.http.TextHttpResponseHandler;
import com.drameto.mobile.R;
import com.drameto.mobile.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

final class RestDaysResponseHandler extends TextHttpResponseHandler {
	
	private DongTaiRestActivity activity;
	RestDaysResponseHandler(DongTaiRestActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, String response) {
		LogUtil.e("DongTaiBirthdayActivity", "statusCode=" + statusCode + "  onSuccess" + response);
		activity.dismissLoadingDialog();
		// An empty reply returns without touching the existing marks.
		if (!AppHelper.isNotEmptyString(response)) {
			activity.dismissLoadingDialog();
			return;
		}
		try {
			JSONObject resultObj = JSONObject.parseObject(response);
			String status = resultObj.getString("status");
			// A missing status throws here and ends in the catch below.
			if (status.equals("0")) {
				String datas = resultObj.getString("data");
				JSONObject jsonObject = JSONObject.parseObject(datas);
				if (!jsonObject.isEmpty()) {
					String restdays = jsonObject.getString("restdays");
					restdays = restdays.substring(1, restdays.length() - 1);
					String[] result1 = restdays.split(",");
					if (null != result1 && result1.length > 0) {
						List<String> restately = new ArrayList<String>();
						for(int i = 0; i < result1.length; i++){
							// "[]" leaves an empty string, which splits into one empty item;
							// skipping it leaves the list empty, so marks are cleared and none are
							// added.
							if (result1[i].isEmpty()) {
								continue;
							}
							restately.add(result1[i].substring(1, result1[i].length() - 1));
						}
						//标记最终的休息日
						activity.calendar.removeAllMarks2();
						activity.calendar.addMarks(restately, R.drawable.dynamic_rest_day);
					}	
				}
			} else {
				activity.dismissLoadingDialog();
				activity.showToast(resultObj.getString("msg"));
				LogUtil.e("FaXingQuanModelActivity", "statusCode=" + statusCode + "  onSuccess" + response);
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.dismissLoadingDialog();
		}
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		LogUtil.e("DongTaiBirthdayActivity", "failure############" + responseString + "===" + throwable.getMessage());
		activity.showRequestFailedToast();
		activity.dismissLoadingDialog();
	}
}
