/* Stand-in for the AMap maps SDK (not available here): a point in the map's coordinates (GCJ-02). */
package com.amap.api.maps.model;

public class LatLng {

	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
