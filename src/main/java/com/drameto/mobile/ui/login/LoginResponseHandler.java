/*
 * Handles the login reply for the main login screen. A network failure blanks the saved username
 * and password, clears AppConfig's login state and the islogin preference, and shows a failure
 * toast. A success saves the credentials, photo and raw user data as preferences, serializes the
 * user, records datediff and opens the chat database. After that, a complete profile leads to the
 * main tab screen and an incomplete one to the first-login profile screen.
 */
package com.drameto.mobile.ui.login;

import com.alibaba.fastjson.JSON;
import com.ralnolio.api.AppHelper;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.drameto.mobile.UILApplication;
import com.drameto.mobile.bean.User;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.db.chat.ChatDbHelper;
import com.drameto.mobile.ui.TabMainActivity;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.PersonInfo;
import com.drameto.mobile.utils.SerializableUtil;
import com.drameto.mobile.utils.SharePrefUtil;
import com.drameto.mobile.utils.Tool;

import java.net.SocketTimeoutException;

import org.apache.http.Header;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

final class LoginResponseHandler extends JsonHttpResponseHandler {
	
	private LoginActivity activity;
	private final String username;
	private final String password;
	
	LoginResponseHandler(LoginActivity activity, String username, String password) {
		this.activity = activity;
		this.username = username;
		this.password = password;
		
	}
	
	@Override
	public final void onStart() {
		// onStart and onFinish only log. The loading dialog is dismissed in the success and
		// failure callbacks instead.
		LogUtil.w("---doop---", "---onStart---");
	}

	@Override
	public final void onFinish() {
		LogUtil.w("---doop---", "---onFinish---");
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String responseBody,
			Throwable error) {
		LogUtil.w("---doop---", "---onFailure---" + responseBody + "------"
				+ statusCode + "------" + error.getLocalizedMessage());
		// These three type checks only add a log line naming the error class. The handling that
		// follows is the same for every error.
		if (error instanceof ConnectTimeoutException) {
			LogUtil.e("---doop---", "---onFailure--- "
					+ error.getClass().getSimpleName());
		}
		if (error instanceof SocketTimeoutException) {
			LogUtil.e("---doop---", "---onFailure--- "
					+ error.getClass().getSimpleName());
		}
		if (error instanceof JSONException) {
			LogUtil.e("---doop---", "---onFailure--- "
					+ error.getClass().getSimpleName());
		}
		// Blanking the stored credentials means a failed attempt leaves no saved username or
		// password behind.
		UILApplication.getInstance().putPreference("username", "");
		UILApplication.getInstance().putPreference("password", "");
		activity.dismissLoadingDialog();
		AppConfig.isLoggedIn = false;
		AppConfig.currentUser = null;
		SharePrefUtil.saveBoolean(activity.getSelf(), "islogin", false);
		activity.showToast("登录失败");
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		activity.dismissLoadingDialog();
		LogUtil.e("login = " + response.toString());
		// Success needs HTTP 200, status 0 and a non-null data object. optInt yields 0 for a
		// missing key, so a reply with no status but with data counts as success.
		if (statusCode == 200
				&& response.optInt("status") == 0
				&& response.optJSONObject("data") != null) {
			AppConfig.currentUser = JSON
					.parseObject(
							response.optJSONObject("data").toString(),
							User.class);
			UILApplication.getInstance().putPreference("username", username);
			if(AppConfig.currentUser.photo!=null){
				UILApplication.getInstance().putPreference("photo", AppConfig.currentUser.photo);
			}
			UILApplication.getInstance().putPreference("password", password);
			UILApplication.getInstance().putPreference("UserGlobalInfo",
					response.optJSONObject("data").toString());
			SerializableUtil.writeObj(AppConfig.currentUser);

			// datediff is first taken from the User timestamp. It is overwritten below when the
			// PersonInfo parse yields a non-null timestamp.
			Tool.putSharePre(activity, "login", "datediff",
					Tool.getDateDiff(AppConfig.currentUser.timestamp));

			// The catch only prints the stack trace, so a JSONException here still ends as a
			// successful login.
			try {
				PersonInfo Info = JSON.parseObject(
						response.getString("data"), PersonInfo.class);

				Tool.putSharePre(activity, "login", "user",
						response.getString("data"));

				if (Info.getTimestamp() != null) {
					Tool.putSharePre(activity, "login", "datediff",
							Tool.getDateDiff(Info.getTimestamp()));
				}
				UILApplication.userAgent = Info.getBindclient();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Opening a writable database makes the chat helper run its create or upgrade step
			// during login.
			ChatDbHelper.getInstance(activity.getApplicationContext())
					.getWritableDatabase();
			
		} else if (response.optInt("status") == 96) { //判断status是否为96
			AppConfig.currentUser = null;
			AppConfig.isLoggedIn = false;
			activity.showToast(response.optString("msg"));
			return;
			
		} else if (response.optInt("status") == 1) { //判断status是否为1
			AppConfig.currentUser = null;
			AppConfig.isLoggedIn = false;
			activity.showToast(response.optString("msg"));
			return;
			
		} else if (response.optInt("status") == 99) { //判断status是否为99
			AppConfig.currentUser = null;
			AppConfig.isLoggedIn = false;
			activity.showToast(response.optString("msg"));
			return;
		} else {
			AppConfig.currentUser = null;
			AppConfig.isLoggedIn = false;
			SharePrefUtil.saveBoolean(activity.getSelf(), "islogin", false);
			activity.showToast("登录失败");
			return;
		}
		
		// Reached only from the success branch, because every other branch returns.
		AppConfig.isLoggedIn = true;
		SharePrefUtil.saveBoolean(activity.getSelf(), "islogin", true);
		SharePrefUtil.saveBoolean(activity.getSelf(),"isfirstlogin", true);
		activity.showToast("登录成功");
		// Profile completeness decides the next screen: sex, name and photo must all be non-empty
		// strings.
		if(AppHelper.isNotEmptyString(AppConfig.currentUser.sex)
				&&AppHelper.isNotEmptyString(AppConfig.currentUser.name)
				&&AppHelper.isNotEmptyString(AppConfig.currentUser.photo)){
			activity.openActivityWithFlags(TabMainActivity.class);
			activity.finish();
		}else{
			// isfirstlogin is set back to false, overriding the true written above, before the
			// first-login screen opens.
			SharePrefUtil.saveBoolean(activity.getSelf(), "isfirstlogin", false);
			activity.openActivityWithFlags(FirstLoginActivity.class);
		}
	}
}
