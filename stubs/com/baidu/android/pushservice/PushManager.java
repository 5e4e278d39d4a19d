/*
 * Stand-in for the Baidu push SDK's PushManager: the app's handle on the push service.
 * There is no push cloud here. startWork binds this device locally and answers the way the
 * service does, with an ACTION_RECEIVE broadcast (method METHOD_BIND) to the app's own package,
 * so the app's FrontiaPushMessageReceiver gets onBind; stopWork answers with METHOD_UNBIND
 * (onUnbind). The user id and channel id of the device are made once and kept in this
 * stand-in's own preferences, so a later bind gets the same ids, as the service gives; the
 * appid is made from the api key. Intent layout: see PushConstants.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.security.SecureRandom;

public final class PushManager {

	/** The service's "request params not valid" code, answered when no api key is given. */
	private static final int ERROR_PARAMS_NOT_VALID = 30602;

	private static final String PREFS = "baidu_pushservice";

	private static final SecureRandom random = new SecureRandom();

	/**
	 * Binds the app to the push service. The result comes back asynchronously as an
	 * ACTION_RECEIVE broadcast with EXTRA_METHOD = METHOD_BIND.
	 */
	public static void startWork(Context context, int loginType, String apiKey) {
		Intent intent = new Intent(PushConstants.ACTION_RECEIVE);
		intent.putExtra(PushConstants.EXTRA_METHOD, PushConstants.METHOD_BIND);
		intent.putExtra(PushConstants.EXTRA_REQUEST_ID, newRequestId());
		if (TextUtils.isEmpty(apiKey)) {
			intent.putExtra(PushConstants.EXTRA_ERROR_CODE, ERROR_PARAMS_NOT_VALID);
		} else {
			SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
			String userId = sp.getString("user_id", null);
			String channelId = sp.getString("channel_id", null);
			if (userId == null || channelId == null) {
				// 18-digit user id and 19-digit channel id, like the service's
				userId = String.valueOf((random.nextLong() >>> 1) % 900000000000000000L + 100000000000000000L);
				channelId = String.valueOf((random.nextLong() >>> 1) % 8000000000000000000L + 1000000000000000000L);
				sp.edit().putString("user_id", userId).putString("channel_id", channelId).commit();
			}
			intent.putExtra(PushConstants.EXTRA_ERROR_CODE, 0);
			intent.putExtra(PushConstants.EXTRA_APP_ID, String.valueOf(apiKey.hashCode() & 0x7fffffff));
			intent.putExtra(PushConstants.EXTRA_USER_ID, userId);
			intent.putExtra(PushConstants.EXTRA_CHANNEL_ID, channelId);
		}
		send(context, intent);
	}

	/**
	 * Unbinds the app. The result comes back as an ACTION_RECEIVE broadcast with
	 * EXTRA_METHOD = METHOD_UNBIND and error code 0.
	 */
	public static void stopWork(Context context) {
		Intent intent = new Intent(PushConstants.ACTION_RECEIVE);
		intent.putExtra(PushConstants.EXTRA_METHOD, PushConstants.METHOD_UNBIND);
		intent.putExtra(PushConstants.EXTRA_ERROR_CODE, 0);
		intent.putExtra(PushConstants.EXTRA_REQUEST_ID, newRequestId());
		send(context, intent);
	}

	private static String newRequestId() {
		return String.valueOf(System.currentTimeMillis());
	}

	private static void send(Context context, Intent intent) {
		intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent);
	}

	private PushManager() {
	}
}
