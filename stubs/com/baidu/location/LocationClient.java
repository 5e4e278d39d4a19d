/*
 * Stand-in for the Baidu location SDK's LocationClient. Instead of Baidu's positioning service it
 * asks the platform: the last known location of Android's LocationManager (GPS provider first,
 * then the network provider; under Robolectric a test sets it with
 * ShadowLocationManager.setLastKnownLocation), and, when the option wants an address, the
 * platform Geocoder in the public field geocoder (under Robolectric: shadowOf(geocoder)
 * .setFromLocation). start() reports a location to every registered listener on the main
 * looper, then again every scan span while started (a span under 1000 ms reports once);
 * stop() ends the reports. Without any fix (or without the location permission) the report is a
 * BDLocation of type TypeCriteriaException with no coordinates or address. Coordinates are
 * reported as the platform gives them; the coordinate type asked for is not converted to.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class LocationClient {

	private final Context context;

	/** The platform geocoder asked for province, city and address. */
	public final Geocoder geocoder;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	/** One report, then the next one after the scan span while still started. */
	private final Runnable scanTask = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			report();
			if (started && option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	/** One report asked for by requestLocation. */
	private final Runnable requestTask = new Runnable() {
		@Override
		public void run() {
			if (started) {
				report();
			}
		}
	};

	public LocationClient(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		this.geocoder = new Geocoder(this.context);
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	/** Starts reporting; does nothing while already started. */
	public void start() {
		if (started) {
			return;
		}
		started = true;
		handler.post(scanTask);
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(scanTask);
		handler.removeCallbacks(requestTask);
	}

	/**
	 * Asks for one more report now. Returns 0 when it is queued, 1 when the client is not
	 * started (nothing is reported).
	 */
	public int requestLocation() {
		if (!started) {
			return 1;
		}
		handler.post(requestTask);
		return 0;
	}

	private void report() {
		BDLocation location = locate();
		// A listener may stop the client; every listener still gets this report.
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
			listener.onReceiveLocation(location);
		}
	}

	private BDLocation locate() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location fix = null;
		int type = BDLocation.TypeCriteriaException;
		try {
			fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (fix != null) {
				type = BDLocation.TypeGpsLocation;
			} else {
				fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				if (fix != null) {
					type = BDLocation.TypeNetWorkLocation;
				}
			}
		} catch (SecurityException e) {
			// no location permission: no fix
			fix = null;
			type = BDLocation.TypeCriteriaException;
		}
		BDLocation location = new BDLocation(type);
		if (fix == null) {
			return location;
		}
		location.latitude = fix.getLatitude();
		location.longitude = fix.getLongitude();
		location.speed = fix.getSpeed();
		if (fix.getExtras() != null) {
			location.satelliteNumber = fix.getExtras().getInt("satellites");
		}
		if (option.isNeedAddress) {
			try {
				List<Address> addresses = geocoder.getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
				if (addresses != null && !addresses.isEmpty()) {
					Address address = addresses.get(0);
					location.province = address.getAdminArea();
					location.city = address.getLocality();
					if (address.getMaxAddressLineIndex() >= 0) {
						location.addrStr = address.getAddressLine(0);
					}
				}
			} catch (IOException e) {
				// the geocoder could not answer: a location without address
			}
		}
		return location;
	}
}
