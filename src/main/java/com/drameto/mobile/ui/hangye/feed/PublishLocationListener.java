/*
 * Receives a location fix and reports province followed by city to the publish activity. A null
 * fix is ignored. Extra details for GPS or network fixes are gathered into a buffer. The reported
 * text is the two strings joined with nothing between them: province "A" and city "B" give "AB".
 */
package com.drameto.mobile.ui.hangye.feed;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.drameto.mobile.utils.LogUtil;

/**
 * 实现位置监听，并刷新界面
 */
public final class PublishLocationListener implements BDLocationListener {
	private PublishActivity activity;
	public PublishLocationListener(PublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceiveLocation(BDLocation location) {
		if (location == null) {
			return;
		}
		StringBuffer sb = new StringBuffer(256);
		if (location.getLocType() == BDLocation.TypeGpsLocation) {
			sb.append("\nspeed : ").append(location.getSpeed())
					.append("\nsatellite : ").append(location.getSatelliteNumber());
		} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
			sb.append("\naddr : ").append(location.getAddrStr());
			LogUtil.e("onReceiveLocation  location", "========"+location.getProvince()+location.getCity());
		}
        // A null province or city is added as the text null, since both String.valueOf and
        // StringBuilder.append turn null into "null".
        activity.onLocationReceived(new StringBuilder(String.valueOf(location.getProvince())).append(location.getCity()).toString());
	}

}
