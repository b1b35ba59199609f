package com.obrazo.driver.overlay;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows POI search results on the map, one marker per POI titled with its name. Subclasses choose
 * the icons through getBitmapDescriptor.
 */
public class PoiOverlay {

	private static final int PADDING = 50;
	private final AMap aMap;
	private final List<PoiItem> pois;
	private final List<Marker> markers = new ArrayList<Marker>();

	public PoiOverlay(AMap aMap, List<PoiItem> pois) {
		this.aMap = aMap;
		this.pois = pois;
	}

	public void addToMap() {
		for (int i = 0; i < pois.size(); i++) {
			markers.add(aMap.addMarker(new MarkerOptions().position(latLng(pois.get(i)))
					.title(pois.get(i).getTitle()).icon(getBitmapDescriptor(i))));
		}
	}

	/** Removes the markers this overlay added. */
	public void removeFromMap() {
		for (Marker marker : markers) {
			marker.remove();
		}
		markers.clear();
	}

	/** Moves the camera so that every POI is in view. */
	public void zoomToSpan() {
		if (pois.isEmpty()) {
			return;
		}
		LatLngBounds.Builder bounds = new LatLngBounds.Builder();
		for (PoiItem poi : pois) {
			bounds.include(latLng(poi));
		}
		aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), PADDING));
	}

	/** Icon of the marker at index; null gives the map's default marker. */
	protected BitmapDescriptor getBitmapDescriptor(int index) {
		return null;
	}

	private static LatLng latLng(PoiItem poi) {
		return new LatLng(poi.getLatLonPoint().getLatitude(), poi.getLatLonPoint().getLongitude());
	}
}
