/*
 * Stand-in for the Baidu mobile statistics SDK's StatService: the real one reports page views,
 * the channel and crashes to the statistics cloud. Nothing in the app reads any of that back,
 * and there is no such cloud here, so each call the app's BaseActivity makes is accepted and
 * records nothing.
 */
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

	public static void setAppChannel(Context context, String channel, boolean saveChannelWithCode) {
	}

	public static void setOn(Context context, int exceptionAnalysisFlag) {
	}

	public static void setDebugOn(boolean debugOn) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
