/*
 * Stand-in for the Baidu kirin update agent (the statistics SDK's update checker). The app only
 * switches it to test mode (BaseActivity); there is no update cloud here, so the call does nothing.
 */
package com.baidu.kirin;

public class StatUpdateAgent {

	public static void setTestMode() {
	}
}
