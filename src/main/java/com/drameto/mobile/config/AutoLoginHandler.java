package com.drameto.mobile.config;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.drameto.mobile.UILApplication;
import com.drameto.mobile.bean.User;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.SerializableUtil;
import com.drameto.mobile.utils.SharePrefUtil;
import com.drameto.mobile.utils.Tool;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Handles the server's reply to an auto-login request and updates the global login state in
 * AppConfig and in preferences. On success it stores the user and credentials, then sends what=0
 * to the supplied handler. For server status 96 or 1 it sends that status as what. Other replies
 * and HTTP failures only clear state, without any message.
 */
final class AutoLoginHandler extends JsonHttpResponseHandler {
	private final String password;
	private final String username;
	private final Context context;
	private final Handler handler;

	AutoLoginHandler(final Context context, String username, String password, final Handler handler) {
		this.context = context;
		this.username = username;
		this.password = password;
		this.handler = handler;
	}

	/**
	 * 请求失败时清除登录状态.
	 */
	@Override
	public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

		// A network or HTTP failure sends no message, so the caller's handler is not told.
		AppConfig.isLoggedIn = false;
		AppConfig.currentUser = null;
		SharePrefUtil.saveBoolean(context, "islogin", false);

	}

	/**
	 * 请求成功时保存用户信息，并通过 handler 通知登录结果.
	 */
	@Override
	public final void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		LogUtil.e("自动登录", "  response  = " + response);
		// optInt yields 0 when "status" is absent, so a reply with a data object but no status is
		// treated as success.
		if (statusCode == 200 && response.optInt("status") == 0 && response.optJSONObject("data") != null) {

			// currentUser must be parsed before its timestamp is read for the saved date
			// difference below.
			AppConfig.currentUser = JSON.parseObject(response.optJSONObject("data").toString(), User.class);
			// 保存自动登录信息
			UILApplication.getInstance().putPreference("username", username);
			UILApplication.getInstance().putPreference("password", password);
			UILApplication.getInstance().putPreference("UserGlobalInfo", response.optJSONObject("data").toString());
			SerializableUtil.writeObj(AppConfig.currentUser);

			//保存差值
			Tool.putSharePre(context, "login", "datediff", Tool.getDateDiff(AppConfig.currentUser.timestamp));
			
		} else {

			// Statuses 96 and 1 clear the in-memory login but leave the saved "islogin" flag
			// untouched, and report the status code as what.
			if (response.optInt("status") == 96) {
				AppConfig.currentUser = null;
				AppConfig.isLoggedIn = false;
				Message msg = new Message();
				msg.what = 96;
				handler.sendMessage(msg);
				return;
			} else if (response.optInt("status") == 1) {
				AppConfig.currentUser = null;
				AppConfig.isLoggedIn = false;
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
				return;
			}
			// Any other status clears login state silently.
			AppConfig.isLoggedIn = false;
			AppConfig.currentUser = null;
			SharePrefUtil.saveBoolean(context, "islogin", false);
			return;
			

		}

		// Reached only through the success branch, since every other branch returns.
		AppConfig.isLoggedIn = true;
		SharePrefUtil.saveBoolean(context, "islogin", true);

		Message msg = new Message();
		msg.what = 0;
		Log.w("---doop---autoLoginHandler---", "---autoLoginHandler.sendMessage(msg);---");
		handler.sendMessage(msg);
	}

}
