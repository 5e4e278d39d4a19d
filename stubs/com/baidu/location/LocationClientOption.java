/*
 * Stand-in for the Baidu location SDK's client options. LocationClient reads the scan span (ms
 * between reports while started; under 1000 means one report per start) and whether an address
 * is wanted; the mode, coordinate type and direction flag are kept as set.
 */
package com.baidu.location;

public class LocationClientOption {

	public enum LocationMode {
		/** GPS fix first, network fix otherwise. */
		Hight_Accuracy
	}

	LocationMode locationMode;
	String coorType;
	int scanSpan;
	boolean isNeedAddress;
	boolean needDeviceDirect;

	public void setLocationMode(LocationMode mode) {
		this.locationMode = mode;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setIsNeedAddress(boolean isNeedAddress) {
		this.isNeedAddress = isNeedAddress;
	}

	public void setNeedDeviceDirect(boolean needDeviceDirect) {
		this.needDeviceDirect = needDeviceDirect;
	}
}
