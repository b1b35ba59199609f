/* Stand-in for the AMap location SDK (not available here): a fix in the map's coordinates (GCJ-02,
 * converted from the phone's WGS-84), with its address when one was asked for, or an error. */
package com.amap.api.location;

import android.location.Location;
import android.location.LocationManager;

import com.amap.api.services.core.PoiItem;

public class AMapLocation extends Location {

	/**
	 * Private in this stub, whereas the AMap SDK exposes LOCATION_TYPE_GPS as a public constant,
	 * so code that compares getLocationType() with AMapLocation.LOCATION_TYPE_GPS compiles against
	 * the SDK but not against this stub.
	 */
	private static final int LOCATION_TYPE_GPS = 1;
	private static final double A = 6378245.0, EE = 0.00669342162296594323;

	private final int errorCode;
	private final String errorInfo;
	private final int locationType;
	private String address = "", country = "", province = "", city = "", district = "", street = "",
			streetNum = "", cityCode = "", adCode = "", aoiName = "";

	/** A GPS fix of the phone, moved to GCJ-02 (inside China; elsewhere the coordinates stay). */
	public AMapLocation(Location fix) {
		super(fix);
		errorCode = 0;
		errorInfo = "success";
		locationType = LOCATION_TYPE_GPS;
		double lat = fix.getLatitude(), lng = fix.getLongitude();
		if (lng >= 72.004 && lng <= 137.8347 && lat >= 0.8293 && lat <= 55.8271) {
			double x = lng - 105.0, y = lat - 35.0;
			double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
					+ (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
					+ (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
					+ (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
			double dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
					+ (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
					+ (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
					+ (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
			double radLat = Math.toRadians(lat);
			double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
			double sqrtMagic = Math.sqrt(magic);
			setLatitude(lat + dLat * 180.0 / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI));
			setLongitude(lng + dLng * 180.0 / (A / sqrtMagic * Math.cos(radLat) * Math.PI));
		}
	}

	/** A failed fix. */
	AMapLocation(int errorCode, String errorInfo) {
		super(LocationManager.GPS_PROVIDER);
		this.errorCode = errorCode;
		this.errorInfo = errorInfo;
		locationType = 0;
	}

	/** Takes the address of a known place. */
	void setPlace(PoiItem place) {
		country = "中国";
		province = place.getProvinceName();
		city = place.getCityName();
		district = place.getAdName();
		street = place.getStreet();
		streetNum = place.getStreetNum();
		cityCode = place.getCityCode();
		adCode = place.getAdCode();
		aoiName = place.getTitle();
		address = province + (city.equals(province) ? "" : city) + district + street + streetNum + "靠近" + aoiName;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorInfo() {
		return errorInfo;
	}

	public int getLocationType() {
		return locationType;
	}

	public String getAddress() {
		return address;
	}

	public String getCountry() {
		return country;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getStreet() {
		return street;
	}

	public String getStreetNum() {
		return streetNum;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getAdCode() {
		return adCode;
	}

	public String getAoiName() {
		return aoiName;
	}
}
