package com.drameto.mobile.ui.me.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.drameto.mobile.utils.LogUtil;

/**
 * 会员绑定时的定位监听：记下经纬度，并把省市交给 VipActivity 显示
 */
final class VipLocationListener implements BDLocationListener {
	private VipActivity activity;

	VipLocationListener(VipActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceiveLocation(BDLocation location) {
		// A null fix is dropped and the activity is not called back.
		if (location == null) {
			return;
		}
		LogUtil.e("onReceiveLocation  location", "========" + location.getProvince() + location.getCity());
		// Sent as lat and lng by bindCard.
		activity.lat = String.valueOf(location.getLatitude());
		activity.lng = String.valueOf(location.getLongitude());
		// Province and city are joined with no separator, and a null part is appended as the text
		// "null", which onLocationReceived does not show.
		activity.onLocationReceived(new StringBuilder(String.valueOf(location.getProvince())).append(location.getCity()).toString());
	}

}
