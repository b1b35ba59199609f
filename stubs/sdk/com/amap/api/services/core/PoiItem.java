/* Stand-in for the AMap search SDK (not available here): a place (point of interest) of the place list. */
package com.amap.api.services.core;

public class PoiItem {

	private final String title, provinceName, cityName, cityCode, adName, adCode, street, streetNum;
	private final LatLonPoint latLonPoint;

	/** From one line of the place list: name|province|city|city code|district|district code|street|number|lat|lng. */
	PoiItem(String[] f) {
		title = f[0];
		provinceName = f[1];
		cityName = f[2];
		cityCode = f[3];
		adName = f[4];
		adCode = f[5];
		street = f[6];
		streetNum = f[7];
		latLonPoint = new LatLonPoint(Double.parseDouble(f[8]), Double.parseDouble(f[9]));
	}

	public String getTitle() {
		return title;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public String getCityName() {
		return cityName;
	}

	public String getCityCode() {
		return cityCode;
	}

	/** The district. */
	public String getAdName() {
		return adName;
	}

	public String getAdCode() {
		return adCode;
	}

	public String getStreet() {
		return street;
	}

	public String getStreetNum() {
		return streetNum;
	}

	public LatLonPoint getLatLonPoint() {
		return latLonPoint;
	}

	@Override
	public String toString() {
		return title;
	}
}
