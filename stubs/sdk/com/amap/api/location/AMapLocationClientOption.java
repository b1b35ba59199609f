/* Stand-in for the AMap location SDK (not available here): how the location client asks for fixes.
 * The stand-in always uses the phone's GPS and accepts every fix it reports, so the mode, Wi-Fi scan
 * and mock settings change nothing. */
package com.amap.api.location;

public class AMapLocationClientOption {

	private boolean needAddress = true;
	private boolean onceLocation;
	private long interval = 2000;

	public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
		return this;
	}

	public AMapLocationClientOption setWifiActiveScan(boolean activeScan) {
		return this;
	}

	public AMapLocationClientOption setMockEnable(boolean mockEnable) {
		return this;
	}

	public AMapLocationClientOption setNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
		return this;
	}

	public boolean isNeedAddress() {
		return needAddress;
	}

	public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
		this.onceLocation = onceLocation;
		return this;
	}

	public boolean isOnceLocation() {
		return onceLocation;
	}

	/** Milliseconds between fixes. */
	public AMapLocationClientOption setInterval(long interval) {
		this.interval = interval;
		return this;
	}

	public long getInterval() {
		return interval;
	}

	public enum AMapLocationMode {
		Battery_Saving, Device_Sensors, Hight_Accuracy
	}
}
