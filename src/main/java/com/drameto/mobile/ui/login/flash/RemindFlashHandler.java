/*
 * Handles the JSON reply of the automatic-login request from RemindFlashActivity. A 200 reply with
 * status 0 and a data object stores the user in AppConfig, a clock difference in preferences and
 * the user on disk. It then marks the user logged in and may move to another screen, depending on
 * the activity's type. Statuses 96, 1 and 99 clear the user and move to Flash2Activity. Any other
 * reply does nothing, and a network failure only clears state.
 */
package com.drameto.mobile.ui.login.flash;

import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ralnolio.api.AppHelper;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.drameto.mobile.bean.User;
import com.drameto.mobile.config.AppConfig;
import com.drameto.mobile.utils.LogUtil;
import com.drameto.mobile.utils.SerializableUtil;
import com.drameto.mobile.utils.SharePrefUtil;
import com.drameto.mobile.utils.Tool;

import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.json.JSONObject;

/**
 * 提示自动登录回调函数
 */
 final class RemindFlashHandler  extends JsonHttpResponseHandler {
	
	private RemindFlashActivity activity;
	
	RemindFlashHandler(RemindFlashActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onFinish() {

		Log.w("---doop---", "---onFinish---");
	}

	@Override
	public final void onStart() {
		
		Log.w("---doop---", "---onStart---");

	}	
	
	@Override
	public final void onSuccess(int statusCode, Header[] headers,
                                JSONObject response) {
		LogUtil.e("---doop---", "---onSuccess---"+response.toString()+"------"+statusCode+"------");
	
		// A missing status reads as 0 through optInt, but the 200 and data checks must still pass.
		if(statusCode == HttpStatus.SC_OK 
				&& response.optInt("status") == 0
				&& response.optJSONObject("data") != null){

			AppConfig.currentUser = JSON.parseObject(response.optJSONObject("data").toString(), User.class);
			
			//记录时差
			Tool.putSharePre(activity, "login",
					"datediff", Tool.getDateDiff(AppConfig.currentUser.timestamp));
			
			SerializableUtil.writeObj(AppConfig.currentUser);
		} else if (response.optInt("status") == 96
				|| response.optInt("status") == 1
				 || response.optInt("status") == 99) {
			
			//设置为没有登陆态
			AppConfig.currentUser = null; 
			AppConfig.isLoggedIn = false;
			SerializableUtil.deleteFile();
			
			
			// Unlike FlashLoginHandler, this does not clear the stored username and password; it
			// sends the user to Flash2Activity instead.
			Intent intent3 = new Intent(activity, Flash2Activity.class);
			activity.startActivity(intent3);

		    activity.finish();
			
			return;
		} else {
			// Non-200 replies with status 0, and all statuses not handled above, end here and
			// leave the screen and state unchanged.
			return;
		}
		
		
		// Only the successful reply above marks the user logged in.
		AppConfig.isLoggedIn = true;
		SharePrefUtil.saveBoolean(activity,"islogin",true);
		// Without a type this screen stays open. Only the value "sugesstion" sets FlashActivity as
		// the target; another type names no screen and nothing is started.
		if(AppHelper.isNotEmptyString(activity.type)){
			Intent intent = new Intent();
			if(activity.type.equals("sugesstion")){
				intent.setClass(activity, FlashActivity.class);
			}
			if (intent.getComponent() != null)
				activity.startActivity(intent);
			activity.finish();
		}

	}
	@Override
	public final void onFailure(int statusCode, Header[] headers,
                          String content, Throwable error) {
		LogUtil.e("---doop---", "---onFailure---"+content+"------"+statusCode+"------"+error.getLocalizedMessage());
		
		AppConfig.isLoggedIn = false;
		AppConfig.currentUser = null;
		
		
		SerializableUtil.deleteFile();
		// islogin is written false here, but no screen change follows, so the activity stays open.
		SharePrefUtil.saveBoolean(activity,"islogin",false);
	}
}
