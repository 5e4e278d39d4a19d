/*
 * Stand-in for the Baidu location SDK's listener interface: LocationClient calls it on the main
 * looper with each location it reports.
 */
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
