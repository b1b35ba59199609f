/* Stand-in for the AMap navigation SDK (not available here): a calculated route, as straight
 * segments through its points. */
package com.amap.api.navi.model;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.List;

public class AMapNaviPath {

	private final List<NaviLatLng> coordList;
	private final int allLength;

	public AMapNaviPath(List<NaviLatLng> coordList) {
		this.coordList = coordList;
		float length = 0;
		for (int i = 1; i < coordList.size(); i++) {
			NaviLatLng a = coordList.get(i - 1), b = coordList.get(i);
			length += AMapUtils.calculateLineDistance(new LatLng(a.getLatitude(), a.getLongitude()),
					new LatLng(b.getLatitude(), b.getLongitude()));
		}
		allLength = Math.round(length);
	}

	public List<NaviLatLng> getCoordList() {
		return coordList;
	}

	/** In metres. */
	public int getAllLength() {
		return allLength;
	}
}
