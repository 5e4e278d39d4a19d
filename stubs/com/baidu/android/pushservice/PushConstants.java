/*
 * Stand-in for the Baidu push SDK's constants: the login type startWork takes, and the intent
 * actions, extras and method names through which the push service (here PushManager) talks to
 * the app's receivers (FrontiaPushMessageReceiver subclasses, PushMessageReceiver2).
 *
 * Intents the receivers get, all sent to the app's own package:
 * - ACTION_MESSAGE: a pass-through message. EXTRA_PUSH_MESSAGE_STRING = the message text,
 *   EXTRA_EXTRA = the custom content string (may be absent).
 * - ACTION_RECEIVER_NOTIFICATION_CLICK: the user tapped a push notification.
 *   EXTRA_NOTIFICATION_TITLE, EXTRA_NOTIFICATION_CONTENT, EXTRA_EXTRA (custom content JSON).
 * - ACTION_RECEIVE: the answer to a request the app made. EXTRA_METHOD names the request
 *   (METHOD_BIND, METHOD_UNBIND, METHOD_SET_TAGS, METHOD_DEL_TAGS, METHOD_LIST_TAGS),
 *   EXTRA_ERROR_CODE (int, 0 = success), EXTRA_REQUEST_ID; for a bind also EXTRA_APP_ID,
 *   EXTRA_USER_ID, EXTRA_CHANNEL_ID; for tags EXTRA_SUCCESS_TAGS, EXTRA_FAIL_TAGS, EXTRA_TAGS
 *   (String array lists).
 */
package com.baidu.android.pushservice;

public final class PushConstants {

	/** startWork login type: the app logs in with the api key from its manifest meta-data. */
	public static final int LOGIN_TYPE_API_KEY = 0;

	public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
	public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
	public static final String ACTION_RECEIVER_NOTIFICATION_CLICK = "com.baidu.android.pushservice.action.notification.CLICK";

	public static final String EXTRA_PUSH_MESSAGE_STRING = "message_string";
	public static final String EXTRA_EXTRA = "extra_extra_custom_content";
	public static final String EXTRA_NOTIFICATION_TITLE = "notification_title";
	public static final String EXTRA_NOTIFICATION_CONTENT = "notification_content";

	public static final String EXTRA_METHOD = "method";
	public static final String EXTRA_ERROR_CODE = "error_msg";
	public static final String EXTRA_REQUEST_ID = "request_id";
	public static final String EXTRA_APP_ID = "appid";
	public static final String EXTRA_USER_ID = "user_id";
	public static final String EXTRA_CHANNEL_ID = "channel_id";
	public static final String EXTRA_SUCCESS_TAGS = "success_tags";
	public static final String EXTRA_FAIL_TAGS = "fail_tags";
	public static final String EXTRA_TAGS = "tags";

	public static final String METHOD_BIND = "method_bind";
	public static final String METHOD_UNBIND = "method_unbind";
	public static final String METHOD_SET_TAGS = "method_set_tags";
	public static final String METHOD_DEL_TAGS = "method_del_tags";
	public static final String METHOD_LIST_TAGS = "method_listtags";

	private PushConstants() {
	}
}
