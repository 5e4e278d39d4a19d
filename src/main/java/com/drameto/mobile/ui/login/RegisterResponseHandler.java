/*
 * Text response handler for a registration request from RegisterActivity. When the status is "0"
 * it saves the username to preferences, opens LoginActivity with the username and finishes
 * registration. Other statuses show the server's message, and a parse error or failed request
 * shows a generic failure toast.
 */
package com.drameto.mobile.ui.login;

import com.alibaba.fastjson.JSONObject;
import com.ralnolio.api.AppHelper;
import com.drameto.mobile.UILApplication;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.Tool;

import org.apache.http.Header;

final class RegisterResponseHandler extends com.loopj.android.http.TextHttpResponseHandler {
    private RegisterActivity activity;
    private final String username;
    RegisterResponseHandler( RegisterActivity activity, String username){
        this.activity = activity;
        this.username = username;
    }


    @Override
    public final void onSuccess(int statusCode, String response) {
    	// The loading dialog is dismissed before anything else, so an empty body, which is
    	// ignored, still leaves the screen usable.
    	activity.dismissLoadingDialog();
		if (!AppHelper.isNotEmptyString(response)) return;
		try {
			JSONObject object = JSONObject.parseObject(response);
			// Status is compared as a string. If it is missing, getString returns null and equals
			// throws, which the catch turns into the 注册失败 toast.
			String status = object.getString("status");
			if (status.equals("0")) {
				activity.showToast("注册成功");
                UILApplication application = UILApplication.getInstance();
                application.putPreference("username", username);
                // The username travels both in preferences and as the "username" extra to
                // LoginActivity.
                activity.openActivityWithStringExtra(LoginActivity.class, "username", username);
                activity.finish();
			} else {
				String msg = object.getString("msg");
				activity.showToast( msg);
				LogUtil.e("RegitsterActivity", "statusCode=" + statusCode + "  onSuccess" + response);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			activity.showToast("注册失败，接口不通");
		}

    }


    @Override
    public final void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
		LogUtil.e("RegitsterActivity", "failure############" + content + "===" + error.getMessage());
        Tool.showToast(activity, "请求失败，请重试");
        activity.dismissLoadingDialog();
	}
}
