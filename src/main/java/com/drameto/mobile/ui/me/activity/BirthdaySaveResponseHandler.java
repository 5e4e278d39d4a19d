/*
 * Handles the reply to a birthday save from EditBirthdayActivity. The JSON body counts as success
 * only when status is "0". Then the user's birthyear and birthday return to the caller as
 * RESULT_OK extras, joined as "value" and also separately as "year" and "day", along with
 * calendarType as the string "liType", and the activity finishes. Any other status shows the
 * server's msg. A parse error, or a missing status that makes equals throw, shows a save-failed
 * toast.
 */
package com.drameto.mobile.ui.me.activity;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.ralnolio.api.AppHelper;
import com.loopj.android.http.TextHttpResponseHandler;
import com.drameto.mobile.utils.LogUtil;

import org.apache.http.Header;

final class BirthdaySaveResponseHandler extends TextHttpResponseHandler {
	private EditBirthdayActivity activity;


	BirthdaySaveResponseHandler(final EditBirthdayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(final int statusCode, final String content) {
		activity.dismissLoadingDialog();
		LogUtil.e("PersonDetailsActivity", "statusCode=" + statusCode
				+ "  onSuccess" + content);

		if (AppHelper.isNotEmptyString(content)) {
			JSONObject jsonObj;
			try {
				jsonObj = JSONObject.parseObject(content);
				if (!jsonObj.getString("status").equals("0")) {
					activity.showToast(jsonObj.getString("msg"));
					LogUtil.e("PersonDetailsActivity", "statusCode=" + statusCode
							+ "  onSuccess" + content);
				} else {
					activity.showToast("保存成功");
					Intent intent = new Intent(activity.getSelf(),PersonalDetailsActivity.class);
					// The two fields are joined with a hyphen, so 1990 and 0512 give "1990-0512".
					intent.putExtra("value", activity.user.birthyear + "-" + activity.user.birthday);
					intent.putExtra("year", activity.user.birthyear);
					intent.putExtra("day", activity.user.birthday);
					intent.putExtra("liType", activity.calendarType+"");
					activity.setResult(Activity.RESULT_OK, intent);
					activity.finish();
				}
			}  catch (Exception e) {
				e.printStackTrace();
				activity.showToast("保存失败");
			}
		}
	}

	@Override
	public final void onFailure(final int statusCode, final Header[] headers,
			final String content, final Throwable error) {
		LogUtil.e("PersonDetailsActivity", "failure############"
				+ content + "===" + error.getMessage());
		// A transport failure toasts and closes the dialog but leaves the activity open for
		// another try.
		activity.showRequestFailedToast();
		activity.dismissLoadingDialog();
	}
}
