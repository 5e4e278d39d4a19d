/*
 * Handles the reply to ModifyPhoneActivity.saveUserInfo, the last step after a new number is
 * bound. On success it hands the number back to the caller and closes the activity; otherwise it
 * shows the server message or a save-failed toast.
 */
package com.drameto.mobile.ui.me.activity;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.ralnolio.api.AppHelper;
import com.loopj.android.http.TextHttpResponseHandler;
import com.drameto.mobile.utils.LogUtil;

import org.apache.http.Header;

final class EditUserInfoResponseHandler extends TextHttpResponseHandler {
	private ModifyPhoneActivity activity;

	EditUserInfoResponseHandler(ModifyPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int statusCode, String content) {
		activity.dismissLoadingDialog();
		LogUtil.e("PersonDetailsActivity", "statusCode=" + statusCode + "  onSuccess"
				+ content);

		// An empty body only dismisses the dialog and logs; no toast is shown.
		if (AppHelper.isNotEmptyString(content)) {
			try {
				JSONObject jsonObject = JSONObject.parseObject(content);
				// A reply without status makes getString return null, so equals throws. The catch
				// below turns that, and any parse error, into the save-failed toast.
				if (jsonObject.getString("status").equals("0")) {
					activity.showToast("修改成功");
					Intent intent = new Intent(activity.getSelf(),
							PersonalDetailsActivity.class);
					// type is put as the int 1 here, while the first-login path in
					// BindMobileResponseHandler puts the string "1".
					intent.putExtra("type", 1);
					intent.putExtra("value", activity.phoneInput.getText()
							.toString().trim());
					activity.setResult(Activity.RESULT_OK, intent);
					activity.finish();

				} else {

					activity.showToast(jsonObject.getString("msg"));
					LogUtil.e("PersonDetailsActivity", "statusCode=" + statusCode
							+ "  onSuccess" + content);

				}

			} catch (Exception jsonexception) {

				jsonexception.printStackTrace();
				activity.showToast("保存失败");

			}

		}

	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			String content, Throwable throwable) {
		LogUtil.e("PersonDetailsActivity", "failure############"+content + "==="
				+ throwable.getMessage());
		activity.showRequestFailedToast();
		activity.dismissLoadingDialog();
	}
}
