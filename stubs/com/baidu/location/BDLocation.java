/*
 * Stand-in for the Baidu location SDK's location result, as LocationClient reports it.
 * locType tells where it came from: TypeGpsLocation (a GPS fix), TypeNetWorkLocation (a
 * network fix) or TypeCriteriaException (no fix could be made; the other fields are empty).
 * Province, city and address are filled only when the client's option asks for the address and
 * the platform geocoder knows one.
 */
package com.baidu.location;

public class BDLocation {

	public static final int TypeGpsLocation = 61;
	public static final int TypeCriteriaException = 62;
	public static final int TypeNetWorkLocation = 161;

	int locType;
	double latitude;
	double longitude;
	float speed;
	int satelliteNumber;
	String addrStr;
	String province;
	String city;

	BDLocation(int locType) {
		this.locType = locType;
	}

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getSpeed() {
		return speed;
	}

	public int getSatelliteNumber() {
		return satelliteNumber;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}
}
