package com.obrazo.driver.utils;

import com.amap.api.services.core.LatLonPoint;

/**
 * Coordinate conversion between the map's GCJ-02 and GPS's WGS-84. Outside China the two are the
 * same.
 */
public class Converter {

	private static final double A = 6378245.0;
	private static final double EE = 0.00669342162296594323;

	/** GCJ-02 to WGS-84. GCJ-02 has no closed inverse, so the WGS-84 guess is refined until its shift meets the point. */
	public static LatLonPoint toWGS84Point(double latitude, double longitude) {
		if (outOfChina(latitude, longitude)) {
			return new LatLonPoint(latitude, longitude);
		}
		double lat = latitude, lng = longitude;
		// The shift changes slowly with position, so each round gains several digits; five reach
		// well under a millimetre.
		for (int i = 0; i < 5; i++) {
			double[] shift = shift(lat, lng);
			lat = latitude - shift[0];
			lng = longitude - shift[1];
		}
		return new LatLonPoint(lat, lng);
	}

	private static boolean outOfChina(double lat, double lng) {
		return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
	}

	/** The GCJ-02 shift {latitude, longitude} of a WGS-84 point, in degrees. */
	private static double[] shift(double lat, double lng) {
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
		return new double[] { dLat * 180.0 / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI),
				dLng * 180.0 / (A / sqrtMagic * Math.cos(radLat) * Math.PI) };
	}
}
