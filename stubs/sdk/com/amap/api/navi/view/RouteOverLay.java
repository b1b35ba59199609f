/* Stand-in for the AMap navigation SDK (not available here): draws a calculated route on a map as
 * one line. */
package com.amap.api.navi.view;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

public class RouteOverLay {

	private static final int COLOR = 0xFF1E9E3A;
	private static final float WIDTH = 14;

	private final AMap aMap;
	private AMapNaviPath path;
	private Polyline line;

	public RouteOverLay(AMap aMap, AMapNaviPath path, Context context) {
		this.aMap = aMap;
		this.path = path;
	}

	public void setAMapNaviPath(AMapNaviPath path) {
		this.path = path;
	}

	/** Draws the current route in place of the one drawn before. */
	public void addToMap() {
		if (line != null) {
			line.remove();
			line = null;
		}
		if (path == null) {
			return;
		}
		PolylineOptions options = new PolylineOptions().color(COLOR).width(WIDTH);
		for (NaviLatLng point : path.getCoordList()) {
			options.add(new LatLng(point.getLatitude(), point.getLongitude()));
		}
		line = aMap.addPolyline(options);
	}
}
