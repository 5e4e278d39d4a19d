/*
 * Handles the reply to a remark save for EditBeiZhuMingActivity. The JSON body is checked only for
 * status. On "0", the type and value given at construction return to the caller as RESULT_OK
 * extras "type" and "value", and the activity finishes. Other statuses show the server's msg. A
 * parse error shows the generic request-failed toast.
 */
package com.drameto.mobile.ui.me.activity;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.ralnolio.api.AppHelper;
import com.loopj.android.http.TextHttpResponseHandler;
import com.drameto.mobile.utils.LogUtil;

import org.apache.http.Header;

final class RemarkSaveResponseHandler extends TextHttpResponseHandler {
	/**
	 * The submitted pair is held here because the success path returns these fields, not anything
	 * read from the reply.
	 */
	private final String type;
	private final String value;
	private EditBeiZhuMingActivity activity;

	RemarkSaveResponseHandler(final EditBeiZhuMingActivity activity,final String type, final String value) {
		this.activity = activity;
		this.type = type;
		this.value = value;
	}


	@Override
	public final void onSuccess(final int statusCode, final String content) {
		LogUtil.e("FocusedUsersActivity", "statusCode=" + statusCode
				+ "  onSuccess" + content);

		// The dialog is closed before the body is examined, so every path below leaves it closed,
		// including an empty body.
		activity.dismissLoadingDialog();
		if (AppHelper.isNotEmptyString(content)) {
			JSONObject jsonObj;
			try {
				jsonObj = JSONObject.parseObject(content);
				if (!jsonObj.getString("status").equals("0")) {
					activity.showToast(jsonObj.getString("msg"));
					LogUtil.e("FocusedUsersActivity", "statusCode=" + statusCode
							+ "  onSuccess" + content);
				} else {
					activity.showToast("成功");
					Intent intent = new Intent(activity.getSelf(),OtherPersonActivity.class);
					intent.putExtra("type", type);
					intent.putExtra("value", value);
					activity.setResult(Activity.RESULT_OK, intent);
					activity.finish();
				}
			}  catch (Exception e) {
				e.printStackTrace();
				activity.showRequestFailedToast();
			}
		}
	}

	@Override
	public final void onFailure(final int statusCode, final Header[] headers,
			final String content, final Throwable error) {
		LogUtil.e("FocusedUsersActivity", "failure############"
				+ content + "===" + error.getMessage());
		// On transport failure the activity stays open with the text intact for a retry.
		activity.showRequestFailedToast();
		activity.dismissLoadingDialog();
	}
}
